/*
 * Schedules reminder alarms through LocalPushManager and App, fires each one by sending the next
 * scheduled alarm's PendingIntent, and counts the notifications posted. The steps share one alarm
 * manager and one notification manager and must run in this order. First comes the three-day
 * reminder with notifications off, then on. Next the reminder App.stopLocalPush schedules, then
 * the daily check after App.pauseLocalPush, with an older stored resource version and then with
 * the current one. Notifications are cancelled between steps so each count starts at zero.
 */
package net.lorralia.colorfil.util.localpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;

import contentserver.ContentServer;

import net.lorralia.colorfil.App;
import net.lorralia.colorfil.Flow;
import net.lorralia.colorfil.activity.splash.SplashActivity;
import net.lorralia.colorfil.util.PropertyManager.AppProperty;

/**
 * Each reminder alarm, fired as the alarm manager fires it, posts its notification that opens the
 * splash, unless notifications are off, the app is in front or the server's version is the one
 * stored; the daily check schedules itself again.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    @After
    public void stopServer() {
        ContentServer.stop();
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) App.getContext().getSystemService(Context.ALARM_SERVICE));
    }

    private static NotificationManager manager() {
        return (NotificationManager) App.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf(manager());
    }

    /** Fires the newest alarm and gives its receiver the main thread. */
    private static void fire() throws Exception {
        // getNextScheduledAlarm also removes the alarm from the shadow's list, which is why
        // reminders are scheduled again before later fires. Sending its PendingIntent delivers the
        // broadcast, and idling lets the receiver run on the main thread.
        alarms().getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void opensSplash(Notification notification) {
        assertEquals(SplashActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void alarmsPostTheirNotificationsWhenTheyShould() throws Exception {
        ContentServer.start();
        // Opens the main screen first; the empty process list set below lets the receiver judge
        // the app as not in front.
        Flow.openMain();
        ActivityManager activities = (ActivityManager) App.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(activities).setProcesses(new ArrayList<>());

        new LocalPushManager(App.getContext()).scheduleThreeDayReminder();
        // A last visit four days ago, 4 * 86,400,000 ms, is past the three-day mark.
        AppProperty.getInstance().setLastVisit(System.currentTimeMillis() - 4 * 86400000L);
        AppProperty.getInstance().setNotificationEnabled(false);
        fire();
        // With notifications off, the alarm must post nothing.
        assertEquals(0, notifications().size());
        AppProperty.getInstance().setNotificationEnabled(true);
        // Scheduled again because firing removed the previous alarm.
        new LocalPushManager(App.getContext()).scheduleThreeDayReminder();
        fire();
        opensSplash(notifications().getNotification(1000));

        manager().cancelAll();
        App.stopLocalPush();
        fire();
        assertEquals("A one hour ad-free prompt", 1, notifications().size());
        opensSplash(notifications().getNotification(1000));

        manager().cancelAll();
        App.pauseLocalPush();
        long stored = AppProperty.getInstance().getResourceVersion();
        // Lowering the stored version by one makes it differ from the server's, so the daily check
        // must post the new-image notice.
        AppProperty.getInstance().setResourceVersion(stored - 1);
        fire();
        Flow.until("the new-image notice", () -> notifications().size() == 1);
        opensSplash(notifications().getNotification(1000));
        // Firing removed the alarm, so a single scheduled alarm here means the check has scheduled
        // its next run.
        Flow.until("the next day's check", () -> alarms().getScheduledAlarms().size() == 1);

        manager().cancelAll();
        AppProperty.getInstance().setResourceVersion(stored);
        fire();
        Flow.until("the next day's check", () -> alarms().getScheduledAlarms().size() == 1);
        assertEquals(0, notifications().size());
        // 86,000,000 ms is just under one day (86,400,000 ms), so the next check must be about a
        // day away.
        assertTrue(alarms().getNextScheduledAlarm().triggerAtTime > System.currentTimeMillis() + 86000000L);
    }
}
