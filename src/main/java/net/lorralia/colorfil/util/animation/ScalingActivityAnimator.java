package net.lorralia.colorfil.util.animation;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shows a popup layout over the activity: the activity's root view shrinks back while the popup
 * grows in over a dimmed screen; closing plays it backwards.
 */
public class ScalingActivityAnimator {
    private static final long DURATION = 300;
    private static final float ROOT_SCALE = 0.9f;

    private final Context context;
    private final View root;
    private final ViewGroup content;
    private final int popupLayout;
    private final boolean closeOnOutsideTap;
    private FrameLayout dim;
    private View popupView;
    private int popupWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int popupHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    public ScalingActivityAnimator(Context context, Activity activity, int rootId, int popupLayout) {
        this(context, activity, rootId, popupLayout, true);
    }

    public ScalingActivityAnimator(Context context, Activity activity, int rootId, int popupLayout, boolean closeOnOutsideTap) {
        this.context = context;
        this.root = activity.findViewById(rootId);
        this.content = (ViewGroup) activity.findViewById(android.R.id.content);
        this.popupLayout = popupLayout;
        this.closeOnOutsideTap = closeOnOutsideTap;
    }

    public void setPopupSize(int width) {
        this.popupWidth = width;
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
        dim = new FrameLayout(context);
        dim.setBackgroundColor(0x99000000);
        dim.setClickable(true);
        if (closeOnOutsideTap) {
            dim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closePopup();
                }
            });
        }
        popupView = LayoutInflater.from(context).inflate(popupLayout, dim, false);
        popupView.setClickable(true);
        dim.addView(popupView, new FrameLayout.LayoutParams(popupWidth, popupHeight, Gravity.CENTER));
        content.addView(dim, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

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
        if (dim == null) {
            return;
        }
        if (root != null) {
            root.animate().scaleX(1f).scaleY(1f).setDuration(DURATION);
        }
        final FrameLayout closing = dim;
        dim = null;
        popupView.animate().scaleX(0.5f).scaleY(0.5f).alpha(0f).setDuration(DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                content.removeView(closing);
            }
        });
    }

    /**
     * Removes the popup at once.
     */
    public void dismissPopup() {
        if (dim == null) {
            return;
        }
        if (root != null) {
            root.setScaleX(1f);
            root.setScaleY(1f);
        }
        content.removeView(dim);
        dim = null;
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
