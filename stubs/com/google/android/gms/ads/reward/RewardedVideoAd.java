/*
 * Stand-in for Google Mobile Ads' RewardedVideoAd (see ../AdRequest.java): a load completes at
 * once; a shown ad opens, starts, rewards one unit of type "0" and closes, through the listener.
 */
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        handler.post(() -> {
            loaded = true;
            if (listener != null) listener.onRewardedVideoAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        final RewardedVideoAdListener shown = listener;
        if (shown == null) return;
        handler.post(() -> {
            shown.onRewardedVideoAdOpened();
            shown.onRewardedVideoStarted();
            shown.onRewarded(new RewardItem("0", 1));
            shown.onRewardedVideoAdClosed();
        });
    }

    /**
     * Empty; the SDK pauses and resumes the ad with the activity.
     */
    public void resume(Context context) {
    }

    public void pause(Context context) {
    }
}
