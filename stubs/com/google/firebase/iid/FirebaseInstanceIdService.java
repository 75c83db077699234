/*
 * Stand-in for Firebase's token service (see FirebaseInstanceId): a service told when the
 * instance token changes; nothing here changes it.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
