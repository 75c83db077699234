/*
 * Schedules a one-shot broadcast one hour after the call, carrying the ad item string as the
 * "AdItem" extra; the alarm uses RTC wall-clock time, so it does not wake a sleeping device.
 */
package net.lorralia.colorfil.util.AdsManager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;

public class AdTimeCheckManager {
    private Context context;

    public AdTimeCheckManager(Context context){
        this.context = context;
    }
    /* 광고 시청 1시간 유예 작업 예약 */
    public void scheduleAdTimeCheck(String adItem) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent adTimeCheckIntent = new Intent("net.lorralia.sandboxColor.adTimeCheck");
        adTimeCheckIntent.putExtra("AdItem",adItem);

        // The request code is the item parsed as an int, so each item gets its own alarm and
        // scheduling the same item again replaces its pending one; a non-numeric item throws
        // NumberFormatException here.
        PendingIntent sender = PendingIntent.getBroadcast(context, Integer.parseInt(adItem) , adTimeCheckIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        long futureInMillis = System.currentTimeMillis() + DateUtils.HOUR_IN_MILLIS;

        alarmManager.set(AlarmManager.RTC, futureInMillis, sender);
    }
}
