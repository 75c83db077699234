/*
 * Handles taps on a palette pager ad slot. After a network check it opens AdsCoinActivity for the
 * tapped position, with the activity acting as both launch context and result receiver. Request
 * code 13 is what tells this result apart from others, such as the 12 used for the filter screen.
 */
package net.lorralia.colorfil.activity.painting;

import android.content.Intent;

import net.lorralia.colorfil.App;
import net.lorralia.colorfil.activity.Ads.AdsCoinActivity;
import net.lorralia.colorfil.util.AdsManager.AdsMediationManager;
import net.lorralia.colorfil.util.Network.NetworkUtil;
import net.lorralia.colorfil.view.palette.PalettePagerView;

class PaletteAdClickListener implements PalettePagerView.onAdListener {
    final PaintingActivity activity;

    PaletteAdClickListener(PaintingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClick(int position) {
        // Does nothing while offline, so no coin screen opens and no ad is shown.
        if (NetworkUtil.isNetworkAvailable(this.activity)) {
            if ("sandbox".equalsIgnoreCase("sandbox")) {
                Intent intent = new Intent(this.activity, AdsCoinActivity.class);
                // The type extra is fixed at 3 for every palette ad tap.
                intent.putExtra("type", 3);
                // The tapped pager position goes out as palleteType, and the result returns to the
                // activity under request code 13.
                intent.putExtra("palleteType", position);
                this.activity.startActivityForResult(intent, 13);
                return;
            }
            ((App) this.activity.getApplication()).sendEvent("\uadf8\ub9ac\uae30", "\uad11\uace0", null, null);
            AdsMediationManager.getInstance().showAdForType(position);
        }
    }
}
