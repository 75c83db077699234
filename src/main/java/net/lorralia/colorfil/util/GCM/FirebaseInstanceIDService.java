/*
 * When the Firebase instance token changes, passes the current token to the Facebook
 * AppEventsLogger as the push registration ID; any exception is printed and swallowed.
 */
package net.lorralia.colorfil.util.GCM;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
            try {
                synchronized (this) {
                    /* facebook push token */
                    AppEventsLogger.setPushNotificationsRegistrationId(FirebaseInstanceId.getInstance().getToken());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
    }
}
