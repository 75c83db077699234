package net.lorralia.colorfil.activity.painting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * btn_color_recommend clicks call doColorRecommend, the same method that palette colour changes
 * and blank clicks trigger.
 */
class PaintingActivity_ViewBinding$6 extends DebouncingOnClickListener {
    final PaintingActivity_ViewBinding binding;
    final PaintingActivity activity;

    PaintingActivity_ViewBinding$6(PaintingActivity_ViewBinding binding, PaintingActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.doColorRecommend();
    }
}
