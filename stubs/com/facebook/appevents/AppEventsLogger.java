/* Stand-in for the Facebook SDK's AppEventsLogger (see com/facebook/FacebookSdk.java). */
package com.facebook.appevents;

import android.app.Application;

public class AppEventsLogger {
    private static String pushRegistrationId;

    public static void activateApp(Application application) {
    }

    public static void setPushNotificationsRegistrationId(String registrationId) {
        pushRegistrationId = registrationId;
    }
}
