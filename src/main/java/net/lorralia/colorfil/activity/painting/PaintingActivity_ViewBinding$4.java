package net.lorralia.colorfil.activity.painting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced btn_undo clicks call doUndo; taps that arrive before re-enable are dropped, not
 * queued.
 */
class PaintingActivity_ViewBinding$4 extends DebouncingOnClickListener {
    final PaintingActivity_ViewBinding binding;
    final PaintingActivity activity;

    PaintingActivity_ViewBinding$4(PaintingActivity_ViewBinding binding, PaintingActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.doUndo();
    }
}
