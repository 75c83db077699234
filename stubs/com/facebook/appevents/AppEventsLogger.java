/* Stand-in for the Facebook SDK's AppEventsLogger (see com/facebook/FacebookSdk.java). */
package com.facebook.appevents;

import android.app.Application;

public class AppEventsLogger {
    private static String pushRegistrationId;

    /** activateApp */
    public static void a(Application application) {
    }

    /** setPushNotificationsRegistrationId */
    public static void b(String registrationId) {
        pushRegistrationId = registrationId;
    }
}
