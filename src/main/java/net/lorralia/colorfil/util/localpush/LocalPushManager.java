/*
 * Schedules one-shot RTC_WAKEUP alarms that send broadcasts to LocalPushBroadcastReceiver, with
 * extras that tell it which check to run. Each alarm has its own request code (0 for the reminder,
 * 1 for ad-free, 2 for new images), so the three stay separate. Calling a scheduling method again
 * replaces that alarm instead of adding another. None of the alarms repeat, so each next alarm
 * needs another call.
 */
package net.lorralia.colorfil.util.localpush;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

@SuppressWarnings("FieldCanBeLocal")
public class LocalPushManager {

    /**
     * Kept for the manager's lifetime and used for every system service lookup.
     */
    private Context context;

    public LocalPushManager(Context context) {
        this.context = context;
    }

    public void scheduleThreeDayReminder() { // 3일 리마인드 알림

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, LocalPushBroadcastReceiver.class);

        // The alarm fires 259200000 ms from now, just over the receiver's last-visit threshold.
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // 3일
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 259200000L, sender);
    }

    public void scheduleAdFreeCheck() { // 광고제거권 결제여부 체크

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, LocalPushBroadcastReceiver.class);
        intent.putExtra("isAdFree", true);

        // Request code 1 is the key that cancelAdFreeCheck uses to find this alarm.
        PendingIntent sender = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // 1시간 간격
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR, sender);
    }

    public void scheduleDailyNewImageCheck() { // 신규이미지 변경여부 체크

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, LocalPushBroadcastReceiver.class);
        intent.putExtra("isCheckNewImage", true);

        // Request code 2 keeps the daily new-image alarm apart from the other two.
        PendingIntent sender = PendingIntent.getBroadcast(context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // 하루 간격
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, sender);
    }

    public void cancelAdFreeCheck() { // 알람 제거

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, LocalPushBroadcastReceiver.class);

        // Extras are ignored when PendingIntents are matched, so this plain intent with request
        // code 1 finds the alarm made by scheduleAdFreeCheck. FLAG_NO_CREATE returns null when no
        // such alarm exists.
        boolean alarmUp = (PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_NO_CREATE) != null);

        if (alarmUp)
        {
            PendingIntent sender = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            am.cancel(sender);
            sender.cancel();
        }
    }
}
