/*
 * onClick is final and calls onOneClick only when at least MIN_INTERVAL ms of elapsedRealtime have
 * passed since the last accepted click.
 */
package net.lorralia.colorfil.util.Click;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that drops a click coming within a second of the last one it passed on.
 */
public abstract class OnOneClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL = 1000;
    /**
     * Starting at -1000 lets the very first click through even when elapsedRealtime is 0: 0 -
     * (-1000) = 1000, which is not below the interval.
     */
    private long lastClickTime = -MIN_INTERVAL;

    public abstract void onOneClick(View v);

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_INTERVAL) {
            return;
        }
        lastClickTime = now;
        onOneClick(v);
    }
}
