package net.lorralia.colorfil.activity.painting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Save slot 2 clicks call saveColor2; a debounced tap dropped here is never replayed later.
 */
class PaintingActivity_ViewBinding$9 extends DebouncingOnClickListener {
    final PaintingActivity_ViewBinding binding;
    final PaintingActivity activity;

    PaintingActivity_ViewBinding$9(PaintingActivity_ViewBinding binding, PaintingActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.saveColor2();
    }
}
