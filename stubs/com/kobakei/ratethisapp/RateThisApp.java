/*
 * Stand-in for RateThisApp (com.kobakei.ratethisapp), in the variant the app calls (not served):
 * counts launches and the days since install in preferences and shows the rate dialog once both
 * configured thresholds are reached, until the user answers yes or no.
 */
package com.kobakei.ratethisapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

public class RateThisApp {
    private static final String PREFS = "RateThisApp";
    private static final String KEY_INSTALL_DATE = "rta_install_date";
    private static final String KEY_LAUNCH_TIMES = "rta_launch_times";
    private static final String KEY_OPT_OUT = "rta_opt_out";

    private static Config config = new Config(7, 10);
    private static Callback callback;

    public static class Config {
        final int criteriaInstallDays;
        final int criteriaLaunchTimes;
        int titleId = 0;

        public Config(int criteriaInstallDays, int criteriaLaunchTimes) {
            this.criteriaInstallDays = criteriaInstallDays;
            this.criteriaLaunchTimes = criteriaLaunchTimes;
        }

        public void setTitle(int stringId) {
            this.titleId = stringId;
        }
    }

    public interface Callback {
        void onYesClicked();
        void onNoClicked();
        void onCancelClicked();
    }

    public static void init(Config c) {
        config = c;
    }

    public static void setCallback(Callback c) {
        callback = c;
    }

    /** stamps the install date once and counts this launch */
    public static void onStart(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (prefs.getLong(KEY_INSTALL_DATE, 0) == 0) {
            editor.putLong(KEY_INSTALL_DATE, System.currentTimeMillis());
        }
        editor.putInt(KEY_LAUNCH_TIMES, prefs.getInt(KEY_LAUNCH_TIMES, 0) + 1);
        editor.apply();
    }

    public static boolean showRateDialogIfNeeded(final Context context, int themeId) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long installDate = prefs.getLong(KEY_INSTALL_DATE, System.currentTimeMillis());
        long days = (System.currentTimeMillis() - installDate) / (24L * 60 * 60 * 1000);
        if (prefs.getBoolean(KEY_OPT_OUT, false) || prefs.getInt(KEY_LAUNCH_TIMES, 0) < config.criteriaLaunchTimes
                || days < config.criteriaInstallDays) {
            return false;
        }
        // Texts are fixed English; the library takes them from its string resources.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, themeId)
                .setMessage("If you enjoy the app, please take a moment to rate it.")
                .setPositiveButton("Rate now", (dialog, which) -> {
                    optOut(context);
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + context.getPackageName())));
                    if (callback != null) callback.onYesClicked();
                })
                .setNegativeButton("No, thanks", (dialog, which) -> {
                    optOut(context);
                    if (callback != null) callback.onNoClicked();
                })
                .setNeutralButton("Later", (dialog, which) -> {
                    prefs.edit().putLong(KEY_INSTALL_DATE, System.currentTimeMillis()).putInt(KEY_LAUNCH_TIMES, 0).apply();
                    if (callback != null) callback.onCancelClicked();
                });
        // Untitled unless a title is set; the library falls back to its own default title.
        if (config.titleId != 0) {
            builder.setTitle(config.titleId);
        }
        builder.show();
        return true;
    }

    private static void optOut(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_OPT_OUT, true).apply();
    }
}
