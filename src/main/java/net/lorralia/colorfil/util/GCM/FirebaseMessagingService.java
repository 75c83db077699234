/*
 * Turns each incoming Firebase message's notification body into a local notification that opens
 * SplashActivity. A body containing ";)" also starts a background fetch of the "sandbox-live"
 * config, which replaces RequestURL's configuration when the server answers with valid JSON.
 */
package net.lorralia.colorfil.util.GCM;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;

import net.lorralia.colorfil.App;
import net.lorralia.colorfil.R;
import net.lorralia.colorfil.Server.ConfigRequest;
import net.lorralia.colorfil.Server.RequestURL;
import net.lorralia.colorfil.activity.splash.SplashActivity;
import net.lorralia.colorfil.util.Json.JsonUtil;

import okhttp3.Response;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only the notification payload's body is used; the message's data fields are not read.
        showNotification(remoteMessage.getNotification().getBody());
    }

    /* GCM 메시지 수신 */
    private void showNotification(String text) {

        Intent intent = new Intent(this, SplashActivity.class);
        // Fixed request code 1 with FLAG_UPDATE_CURRENT reuses a single PendingIntent for every
        // notification.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager notiManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder notiBuilder = new android.support.v7.app.NotificationCompat.Builder(this)
                .setContentTitle(App.getContext().getString(R.string.app_name))
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.notify_icon)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setDefaults(5);

        // The expanded view shows the full text, where the collapsed content text may be cut to
        // one line.
        NotificationCompat.BigTextStyle bTextStyle = new NotificationCompat.BigTextStyle(notiBuilder);
        bTextStyle.bigText(text);

        notiBuilder.setColor(App.getContext().getResources().getColor(R.color.colorPrimary));
        // Fixed ID 1000 makes each new message replace the previous notification instead of
        // stacking.
        notiManager.notify(1000, notiBuilder.build());

        // The null check comes before contains, so a message without a body still posts but never
        // starts a fetch.
        if (text != null && text.contains(";)")) {
            fetchConfig();
        }
    }

    private void fetchConfig() {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ConfigRequest sandbox = new ConfigRequest("sandbox-live");
                    try {
                        Response response = sandbox.execute();
                        String json = response.body().string();
                        // The config is applied only if the request succeeded and the body is
                        // valid JSON; otherwise the current configuration stays.
                        if (response.isSuccessful()) {
                            if (JsonUtil.isValidJson(json)) {
                                RequestURL.updateConfig(json);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } catch (InternalError e) {
            e.printStackTrace();
        }
    }
}
