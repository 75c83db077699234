/*
 * Ties the rewarded-ad lifecycle to ad slot 3 of the palette pager. onAdShown shows the progress
 * bar and re-inits the manager, onAdRewarded records the reward time and hides the slot, and
 * onAdClosed hides the progress bar and shows or hides the slot based on that time. adRequested on
 * the activity is set on close and cleared on reward. The time stored in AppProperty is what links
 * the three callbacks.
 */
package net.lorralia.colorfil.activity.painting;

import net.lorralia.colorfil.util.AdsManager.AdsMediationManager;
import net.lorralia.colorfil.util.PropertyManager.AppProperty;

class RecommendAdListener implements AdsMediationManager.onAdsListener {
    final PaintingActivity activity;
    final AdsMediationManager manager;

    RecommendAdListener(PaintingActivity activity, AdsMediationManager adsMediationManager) {
        this.activity = activity;
        this.manager = adsMediationManager;
    }

    @Override
    public void onRewardedVideoLoaded() {
    }

    @Override
    public void onAdRewarded(int type) {
        // A completed reward clears adRequested and stores the time, which keeps ad slot 3 hidden
        // for the next hour.
        this.activity.adRequested = false;
        AppProperty.getInstance().setColorRecommendCheck(System.currentTimeMillis());
        // palettePager may be null here, so every use of it is guarded.
        if (this.activity.palettePager != null) {
            this.activity.palettePager.setAdVisible(3, false);
        }
    }

    @Override
    public void onAdClosed(boolean watched) {
        this.activity.adRequested = true;
        if (this.activity.palettePager != null) {
            this.activity.palettePager.setVisibleProgressbar(false);
        }
        // 3600000 ms is one hour since the last reward: after that slot 3 shows again, otherwise
        // it stays hidden.
        if (System.currentTimeMillis() - AppProperty.getInstance().getColorRecommendCheck() > 3600000L) {
            if (this.activity.palettePager != null) {
                this.activity.palettePager.setAdVisible(3, true);
            }
        } else if (this.activity.palettePager != null) {
            this.activity.palettePager.setAdVisible(3, false);
        }
    }

    @Override
    public void onAdShown() {
        if (this.activity.palettePager != null) {
            this.activity.palettePager.setVisibleProgressbar(true);
        }
        // The manager is re-initialised each time an ad is shown.
        this.manager.init();
    }
}
