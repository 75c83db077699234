/*
 * Adapter from PaletteView's blank-click callback to PaintingActivity.doColorRecommend; it keeps
 * only the activity reference.
 */
package net.lorralia.colorfil.activity.painting;

import net.lorralia.colorfil.view.palette.PaletteView;

class RecommendBlankClickListener implements PaletteView.OnBlankClickListener {
    final PaintingActivity activity;

    RecommendBlankClickListener(PaintingActivity activity) {
        this.activity = activity;
    }

    /**
     * A blank click only reruns the colour recommendation, whatever its coordinates.
     */
    @Override
    public void onBlankClick(int x, int y) {
        activity.doColorRecommend();
    }
}
