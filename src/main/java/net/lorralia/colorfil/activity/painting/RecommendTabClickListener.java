/*
 * Tab handler that switches the palette area to the recommended palettes. It is the counterpart of
 * PaletteTabClickListener, which switches back to the collection palettes and hides
 * mIBcolorRecommend.
 */
package net.lorralia.colorfil.activity.painting;

import android.view.View;

import net.lorralia.colorfil.App;

class RecommendTabClickListener implements View.OnClickListener {
    final PaintingActivity activity;

    RecommendTabClickListener(PaintingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ((App) this.activity.getApplication()).sendEvent("\uadf8\ub9ac\uae30", "\ud314\ub808\ud2b8", "recommend", null);
        // Logs the tab tap, then shows the recommended palettes with the flag false.
        this.activity.showRecommendPalettes(false);
        if ("colorfil".equalsIgnoreCase("sandbox")) {
            this.activity.mIBcolorRecommend.setVisibility(View.VISIBLE);
        }
    }
}
