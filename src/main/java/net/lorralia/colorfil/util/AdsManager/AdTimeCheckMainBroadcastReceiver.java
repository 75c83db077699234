package net.lorralia.colorfil.util.AdsManager;

import android.content.BroadcastReceiver;

/**
 * Receives the ad-time check that AdTimeCheckManager schedules; the screen that registers it says
 * what a check does.
 */
public abstract class AdTimeCheckMainBroadcastReceiver extends BroadcastReceiver {
}
