/*
 * Runs one popup at a time. showPopup inflates the layout into a dimmed full-screen dialog and
 * starts the enter animations, closePopup animates out and dismisses afterwards, and dismissPopup
 * removes the popup at once. The dialog field is the shared state: it is non-null only while a
 * popup is up, and both closing paths clear it, so a second close is ignored. Size setters take
 * effect on the next showPopup.
 */
package net.lorralia.colorfil.util.animation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shows a popup layout over the activity, in a full-screen translucent dialog of its own: the
 * activity's root view shrinks back while the popup grows in over a dimmed screen; closing plays
 * it backwards. Back closes it.
 */
public class ScalingActivityAnimator {
    private static final long DURATION = 300;
    private static final float ROOT_SCALE = 0.9f;

    private final Context context;
    /**
     * Null when the activity has no view with rootId, and every use checks for that.
     */
    private final View root;
    private final int popupLayout;
    private final boolean closeOnOutsideTap;
    private Dialog dialog;
    private View popupView;
    private int popupWidth;
    private int popupHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    public ScalingActivityAnimator(Context context, Activity activity, int rootId, int popupLayout) {
        this(context, activity, rootId, popupLayout, true);
    }

    public ScalingActivityAnimator(Context context, Activity activity, int rootId, int popupLayout, boolean closeOnOutsideTap) {
        this.context = context;
        this.root = activity.findViewById(rootId);
        // Nine tenths of the screen width, such as 972 pixels on a 1080-pixel screen.
        this.popupWidth = context.getResources().getDisplayMetrics().widthPixels * 9 / 10;
        this.popupLayout = popupLayout;
        this.closeOnOutsideTap = closeOnOutsideTap;
    }

    /**
     * The popup's width: the given screen side, or less where that would not fit on the screen.
     */
    public void setPopupSize(int width) {
        // Compares with the current width, so the width only ever narrows. On that screen, 1200
        // gives 972, then 800 gives 800, and a later 900 still gives 800.
        this.popupWidth = Math.min(width, popupWidth);
    }

    public void setPopupHeight(int height) {
        this.popupHeight = height;
    }

    public long getDuration() {
        return DURATION;
    }

    public View getPopupView() {
        return popupView;
    }

    public View showPopup() {
        FrameLayout dim = new FrameLayout(context);
        dim.setBackgroundColor(0x99000000);
        if (closeOnOutsideTap) {
            dim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closePopup();
                }
            });
        }
        popupView = LayoutInflater.from(context).inflate(popupLayout, dim, false);
        // Clickable so that taps on the popup stay there instead of reaching the dim layer, which
        // would close it.
        popupView.setClickable(true);
        dim.addView(popupView, new FrameLayout.LayoutParams(popupWidth, popupHeight, Gravity.CENTER));
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(dim);
        // Back cancels the dialog, which lands here and removes the popup without animation.
        dialog.setOnCancelListener(closed -> dismissPopup());
        dialog.show();

        if (root != null) {
            root.animate().scaleX(ROOT_SCALE).scaleY(ROOT_SCALE).setDuration(DURATION);
        }
        popupView.setScaleX(0.5f);
        popupView.setScaleY(0.5f);
        popupView.setAlpha(0f);
        popupView.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(DURATION);
        return popupView;
    }

    /**
     * Plays the popup out, then removes it.
     */
    public void closePopup() {
        if (dialog == null) {
            return;
        }
        if (root != null) {
            root.animate().scaleX(1f).scaleY(1f).setDuration(DURATION);
        }
        final Dialog closing = dialog;
        // Cleared before the animation ends, so a second close, or Back during the animation, does
        // nothing more. The dialog itself is dismissed when the animation ends.
        dialog = null;
        popupView.animate().scaleX(0.5f).scaleY(0.5f).alpha(0f).setDuration(DURATION).withEndAction(closing::dismiss);
    }

    /**
     * Removes the popup at once.
     */
    public void dismissPopup() {
        if (dialog == null) {
            return;
        }
        if (root != null) {
            // Set directly rather than animated, since the popup goes at once.
            root.setScaleX(1f);
            root.setScaleY(1f);
        }
        dialog.dismiss();
        dialog = null;
    }

    /**
     * Stops the running animations; the popup stays as it is.
     */
    public void release() {
        if (root != null) {
            root.animate().cancel();
        }
        if (popupView != null) {
            popupView.animate().cancel();
        }
    }
}
