package net.lorralia.colorfil.activity.painting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced btn_preview clicks call doPreview; a double tap within one debounce window triggers it
 * once.
 */
class PaintingActivity_ViewBinding$5 extends DebouncingOnClickListener {
    final PaintingActivity_ViewBinding binding;
    final PaintingActivity activity;

    PaintingActivity_ViewBinding$5(PaintingActivity_ViewBinding binding, PaintingActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }
    @Override
    public void doClick(View view) {
        activity.doPreview();
    }
}
