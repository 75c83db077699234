/*
 * A singleton facade over AdsMediationManager. setActivity is passed straight through. loadAd
 * installs a fresh listener on the mediation singleton before calling init, and turns its loaded
 * and rewarded callbacks into onLoaded(true) and onRewarded; closed and shown events are dropped.
 * showAd only forwards to the mediation manager.
 */
package net.lorralia.colorfil.util.AdsManager;

import android.app.Activity;

/**
 * The rewarded ad as AdsActivity uses it: load, show, and tell the listener when it is loaded and
 * when it rewards. It runs through AdsMediationManager's ad.
 */
public class AdsManager {
    private static final AdsManager instance = new AdsManager();

    public interface onAdsListener {
        void onRewarded();
        void onLoaded(boolean success);
    }

    /**
     * This listener is read when a callback fires, not when loadAd runs, so replacing it later
     * redirects callbacks still to come; in this class onLoaded is only ever called with true.
     */
    private onAdsListener listener;

    public static AdsManager getInstance() {
        return instance;
    }

    public void setListener(onAdsListener listener) {
        this.listener = listener;
    }

    public void setActivity(Activity activity) {
        AdsMediationManager.getInstance().setActivity(activity);
    }

    /** AdsMediationManager has one rewarded ad, so the type and the placement choose nothing. */
    public void setAdType(int adType) {
    }

    public void setPlacement(String placement) {
    }

    public void loadAd() {
        AdsMediationManager mediation = AdsMediationManager.getInstance();
        mediation.setListener(new AdsMediationManager.onAdsListener() {
            @Override
            public void onRewardedVideoLoaded() {
                if (listener != null) listener.onLoaded(true);
            }

            @Override
            public void onAdRewarded(int amount) {
                if (listener != null) listener.onRewarded();
            }

            @Override
            public void onAdClosed(boolean watched) {
            }

            @Override
            public void onAdShown() {
            }
        });
        mediation.init();
    }

    public void showAd() {
        AdsMediationManager.getInstance().showAd();
    }
}
