/*
 * Keeps the txtPalette label in step with the visible palette page. It reads paletteNames as last
 * filled by a palette load or a tab switch, and ignores scroll and scroll-state events.
 */
package net.lorralia.colorfil.activity.painting;

import android.support.v4.view.ViewPager;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

class PalettePageChangeListener implements ViewPager.OnPageChangeListener {
    final PaintingActivity activity;

    PalettePageChangeListener(PaintingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // This guard keeps positions past the end of paletteNames out of the array; those pages
        // leave the label unchanged.
        if (position < activity.paletteNames.length) {
            // Example: with three names, page 2 shows paletteNames[2], while page 3 leaves the
            // previous text in place.
            activity.txtPalette.setText(activity.paletteNames[position]);
            // The FlipInX animation replays on every in-range position.
            YoYo.with(Techniques.FlipInX).duration(800L).playOn(activity.txtPalette);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
