/*
 * Handles the alarms set by LocalPushManager and decides which notification, if any, to post.
 * onReceive first checks the notification setting, then reads the isCheckNewImage and isAdFree
 * extras to pick one of three paths: a background server version check, an ad-removal reminder, or
 * a reminder for users who have not visited recently. Every path posts under notification id 1000,
 * so a new notification replaces any earlier one from this receiver that is still showing. The
 * foreground helpers suppress or redirect notifications while the app is in use.
 */
package net.lorralia.colorfil.util.localpush;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import java.util.List;
import java.util.Random;

import net.lorralia.colorfil.App;
import net.lorralia.colorfil.R;
import net.lorralia.colorfil.Server.ServerVersionRequest;
import net.lorralia.colorfil.activity.splash.SplashActivity;
import net.lorralia.colorfil.util.PropertyManager.AppProperty;

import okhttp3.Response;

public class LocalPushBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // When AppProperty reports notifications disabled, nothing runs, and that includes the
        // server version check.
        if (!AppProperty.getInstance().isNotificationEnabled()) {
            return;
        }

        boolean isAdFree = false;
        boolean isCheckNewImage = false;

        // An intent without extras, such as the one from scheduleThreeDayReminder, leaves both
        // flags false and falls through to the reminder branch.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            isAdFree = extras.getBoolean("isAdFree");
            isCheckNewImage = extras.getBoolean("isCheckNewImage");
        }

        // Only the last branch shows this randomly chosen message.
        final String message = getRandomMessage();

        // The new-image check takes priority when both flags are set. It returns at once, and any
        // notification is posted later from a worker thread.
        if (isCheckNewImage) {

            checkServerVersion(context);

        } else if (isAdFree) {

            // The ad-removal notice is skipped while one of this app's processes is in the
            // foreground or App.hasSubscription is set. Before Android 5.0 the foreground test
            // always returns false, so only the subscription flag can stop it.
            if (isAppProcessForeground(context) || App.hasSubscription) {
                return;
            }

            final String notificationMessage = App.getContext().getResources().getString(R.string.local_push_ad_free);

            PendingIntent pendingIntent;
            // Request code 1 with FLAG_UPDATE_CURRENT reuses the same PendingIntent as the other
            // SplashActivity launches in this class, updating it instead of creating a new one.
            pendingIntent = PendingIntent.getActivity(context, 1, new Intent(context, SplashActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder = new android.support.v7.app.NotificationCompat.Builder(context)
                    .setContentTitle(App.getContext().getString(R.string.app_name))
                    .setContentText(notificationMessage)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.drawable.notify_icon)
                    .setAutoCancel(true)
                    .setWhen(System.currentTimeMillis())
                    .setDefaults(5);


            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle(builder);
            bigTextStyle.bigText(notificationMessage);


            builder.setColor(App.getContext().getResources().getColor(R.color.colorPrimary));

            // Id 1000 is shared with the other two paths, so this replaces any notification from
            // them that is still shown.
            notificationManager.notify(1000, builder.build());

        } else {

            // Posts only if at least 259197000 ms have passed since the stored last visit. That is
            // 3000 ms less than the delay scheduleThreeDayReminder uses, so a reminder scheduled
            // when the visit was stored still passes when it fires. Any later visit makes the
            // check fail, and the reminder is dropped.
            if ((System.currentTimeMillis() - AppProperty.getInstance().getLastVisit()) < 259197000) {
                return;
            }

            PendingIntent pendingIntent;
            // When the app is already in front, the tap intent names no activity, so tapping does
            // not launch SplashActivity; otherwise it opens the splash screen.
            if (isAppProcessForeground(context)) {
                pendingIntent = PendingIntent.getActivity(context, 1, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent = PendingIntent.getActivity(context, 1, new Intent(context, SplashActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
            }

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationCompat.Builder builder = new android.support.v7.app.NotificationCompat.Builder(context)
                    .setContentTitle(App.getContext().getString(R.string.app_name))
                    .setContentText(message)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.drawable.notify_icon)
                    .setAutoCancel(true)
                    .setWhen(System.currentTimeMillis())
                    .setDefaults(5);

            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle(builder);
            bigTextStyle.bigText(message);


            builder.setColor(App.getContext().getResources().getColor(R.color.colorPrimary));

            notificationManager.notify(1000, builder.build());
        }
    }

    /**
     * Picks one of ten reminder strings with equal chance, because nextInt(10) returns an index
     * from 0 to 9.
     */
    private String getRandomMessage() {

        String[] messages = {
                App.getContext().getResources().getString(R.string.local_push_text1),
                App.getContext().getResources().getString(R.string.local_push_text2),
                App.getContext().getResources().getString(R.string.local_push_text3),
                App.getContext().getResources().getString(R.string.local_push_text4),
                App.getContext().getResources().getString(R.string.local_push_text5),
                App.getContext().getResources().getString(R.string.local_push_text6),
                App.getContext().getResources().getString(R.string.local_push_text7),
                App.getContext().getResources().getString(R.string.local_push_text8),
                App.getContext().getResources().getString(R.string.local_push_text9),
                App.getContext().getResources().getString(R.string.local_push_text10),
        };

        int randomValue = new Random().nextInt(messages.length);
        return messages[randomValue];
    }

    /**
     * Makes the same kind of random pick over the three new-image strings; the version check
     * thread uses it.
     */
    final String getRandomNewImageMessage() {

        String[] messages = {
                App.getContext().getResources().getString(R.string.local_push_new_image_1),
                App.getContext().getResources().getString(R.string.local_push_new_image_2),
                App.getContext().getResources().getString(R.string.local_push_new_image_3),
        };

        int randomValue = new Random().nextInt(messages.length);
        return messages[randomValue];
    }

    /**
     * Returns true when this app's package owns the top activity of any of up to 50 running tasks
     * reported by ActivityManager, not only the frontmost task. The loop stops at the first match.
     */
    final boolean isTopActivityOwnApp(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(50);

        boolean result = false;
        for (ActivityManager.RunningTaskInfo task : runningTaskInfo) {
            if (task.topActivity.getPackageName().equalsIgnoreCase(App.getContext().getPackageName())) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Runs the server version request on a new thread because it blocks on the network. onReceive
     * returns without waiting for it.
     */
    private void checkServerVersion(final Context context) {

        try {

            new Thread(new Runnable() {
                public void run() {

                    ServerVersionRequest serverVersionRequest = new ServerVersionRequest();

                    try {
                        Response response = serverVersionRequest.execute();
                        String versionData = response.body().string();

                        // Only a successful response whose body is digits with an optional single
                        // decimal part, such as "12" or "3.5", is compared; a body such as "3.5.1"
                        // or plain text is ignored. A value that differs from the stored resource
                        // version counts as new images, for example a stored 3.4 against "3.5".
                        if (response.isSuccessful() && versionData.matches("\\d+(?:\\.\\d+)?")) {
                            // 버전 업그레이드 발생
                            if (AppProperty.getInstance().getResourceVersion() != Double.parseDouble(versionData)) {

                                // No new-image notification is posted while one of this app's
                                // activities is on top of a task.
                                if (isTopActivityOwnApp(context)) {
                                    return;
                                }

                                final String message = getRandomNewImageMessage();

                                PendingIntent pendingIntent;
                                pendingIntent = PendingIntent.getActivity(context, 1, new Intent(context, SplashActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);

                                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                                NotificationCompat.Builder builder = new android.support.v7.app.NotificationCompat.Builder(context)
                                        .setContentTitle(App.getContext().getString(R.string.app_name))
                                        .setContentText(message)
                                        .setContentIntent(pendingIntent)
                                        .setSmallIcon(R.drawable.notify_icon)
                                        .setAutoCancel(true)
                                        .setWhen(System.currentTimeMillis())
                                        .setDefaults(5);


                                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle(builder);
                                bigTextStyle.bigText(message);


                                builder.setColor(App.getContext().getResources().getColor(R.color.colorPrimary));

                                notificationManager.notify(1000, builder.build());
                            }
                        }

                    } catch (Exception e) {
                        // Network and parse failures are only logged, and no notification is
                        // posted.
                        e.printStackTrace();
                    } finally {
                        // Runs after every attempt, whether it posted, returned early or threw.
                        App.pauseLocalPush();
                    }
                }
            }).start();

        } catch (InternalError e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports whether any process marked IMPORTANCE_FOREGROUND lists this package. On SDK versions
     * up to KITKAT_WATCH it skips the check and returns false.
     */
    @SuppressWarnings("deprecation")
    private boolean isAppProcessForeground(Context context) {

        boolean isInForeground = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // Android 5.0 이상 API 대응
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            // A null process list is treated as not in the foreground.
            List<ActivityManager.RunningAppProcessInfo> runningProcesses = activityManager.getRunningAppProcesses();
            if (runningProcesses != null) {
                for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
                    if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        // The break only leaves the package loop. The outer loop keeps scanning,
                        // but the result can no longer go back to false.
                        for (String activeProcess : processInfo.pkgList) {
                            if (activeProcess.equals(context.getPackageName())) {
                                isInForeground = true;
                                break;
                            }
                        }
                    }
                }
            }
        }

        return isInForeground;
    }
}
