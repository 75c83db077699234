/*
 * A Scroller whose startScroll multiplies each requested animation duration by a stored factor, so
 * callers can slow down or speed up scrolls.
 */
package net.lorralia.colorfil.util.ViewPager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScrollerCustomDuration extends Scroller {
    /**
     * Starts at 1, so durations stay unchanged until a factor is set.
     */
    private double mScrollFactor = 1;

    public ScrollerCustomDuration(Context context) {
        super(context);
    }

    public ScrollerCustomDuration(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @SuppressLint("NewApi")
    public ScrollerCustomDuration(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
    }

    /**
     * Set the factor by which the duration will change
     */
    public void setScrollDurationFactor(double scrollFactor) {
        // Values of zero or below are ignored, and the previous factor is kept.
        if (mScrollFactor != scrollFactor) {
            if (scrollFactor > 0.0) {
                mScrollFactor = scrollFactor;
            }
        }
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The product is cast to int, which truncates: 250 ms with factor 1.5 gives 375 ms, and
        // 333 ms with factor 0.5 gives 166 ms.
        super.startScroll(startX, startY, dx, dy, (int) (duration * mScrollFactor));
    }
}
