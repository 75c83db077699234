/*
 * Adds a hint ImageView to the activity's content view over a target view. It shrinks the hint
 * from 1.3 to normal size over durationMs, fades it out over another durationMs, then removes it,
 * so one show lasts twice durationMs.
 */
package net.lorralia.colorfil.util.animation;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A hint picture that appears over a view, pulses and fades away.
 */
public class HelpAnimation {
    private static final HelpAnimation instance = new HelpAnimation();

    public static HelpAnimation getInstance() {
        return instance;
    }

    public void show(View target, int drawableRes, int durationMs) {
        // Only a target whose context is an Activity has a content view to draw into; otherwise
        // nothing is shown.
        if (target == null || !(target.getContext() instanceof Activity)) {
            return;
        }
        final ViewGroup content = (ViewGroup) ((Activity) target.getContext()).findViewById(android.R.id.content);
        final ImageView hint = new ImageView(target.getContext());
        hint.setImageResource(drawableRes);
        int[] targetPos = new int[2];
        int[] contentPos = new int[2];
        target.getLocationInWindow(targetPos);
        content.getLocationInWindow(contentPos);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Both locations are in window coordinates, so their difference places the hint relative
        // to content. The hint's top left lands on the target's centre: a target at 100 with width
        // 200 and content at 0 gives a margin of 200.
        params.leftMargin = targetPos[0] - contentPos[0] + target.getWidth() / 2;
        params.topMargin = targetPos[1] - contentPos[1] + target.getHeight() / 2;
        content.addView(hint, params);
        hint.setScaleX(1.3f);
        hint.setScaleY(1.3f);
        hint.animate().scaleX(1f).scaleY(1f).setDuration(durationMs).withEndAction(new Runnable() {
            @Override
            public void run() {
                hint.animate().alpha(0f).setDuration(durationMs).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        content.removeView(hint);
                    }
                });
            }
        });
    }
}
