/*
 * Flags a PaintingItem once its banner ad has loaded; a failed load is ignored and leaves the flag
 * as it was.
 */
package net.lorralia.colorfil.activity.main;

import com.google.android.gms.ads.AdListener;

import net.lorralia.colorfil.model.painting.PaintingItem;

/**
 * Sets the held item's isLoadAdView in onAdLoaded(); item must be assigned before that callback fires.
 */
class AdViewLoadedListener extends AdListener {
    PaintingItem item;

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        item.isLoadAdView = true;
    }

    @Override
    public void onAdFailedToLoad(int i) {
    }
}
