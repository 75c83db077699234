/*
 * Starts the local content server and delivers a push message to the messaging service. It checks
 * the notification posted with id 1000: its text and its content intent to the splash. Because the
 * text contains ";)", the test then waits until RequestURL.baseUrl equals the test server's base,
 * which shows the config was fetched again. Last, a token refresh must pass the instance id token
 * to the app-events logger.
 */
package net.lorralia.colorfil.util.GCM;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import contentserver.ContentServer;

import net.lorralia.colorfil.App;
import net.lorralia.colorfil.Flow;
import net.lorralia.colorfil.Server.RequestURL;
import net.lorralia.colorfil.activity.splash.SplashActivity;

/**
 * A push message shows a notification that opens the splash, and one with ";)" fetches the
 * config again; a new token goes to the Facebook logger.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @After
    public void stopServer() {
        // Runs after every test, even a failing one, so the server never outlives its test.
        ContentServer.stop();
    }

    @Test
    public void messageNotifiesAndWinkRefetchesTheConfig() throws Exception {
        ContentServer.start();
        FirebaseMessagingService messages = Robolectric.buildService(FirebaseMessagingService.class).create().get();
        messages.onMessageReceived(new RemoteMessage("New pictures ;)"));

        NotificationManager manager = (NotificationManager) App.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(1000);
        assertEquals("New pictures ;)", shadowOf(notification).getContentText().toString());
        assertEquals(SplashActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // Polled for rather than asserted, since the refetch completes after onMessageReceived
        // returns.
        Flow.until("the config", () -> RequestURL.baseUrl.equals(ContentServer.BASE));

        Robolectric.buildService(FirebaseInstanceIDService.class).create().get().onTokenRefresh();
        // The logger keeps the id in the static field pushRegistrationId, which is read here
        // through reflection.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), ReflectionHelpers.getStaticField(AppEventsLogger.class, "pushRegistrationId"));
    }
}
