package net.lorralia.colorfil.activity.painting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends btn_youtube clicks to btnYoutube. The debounce flag is shared by all these listeners, so a
 * quick tap on another button is dropped too.
 */
class PaintingActivity_ViewBinding$1 extends DebouncingOnClickListener {
    final PaintingActivity_ViewBinding binding;
    final PaintingActivity activity;

    PaintingActivity_ViewBinding$1(PaintingActivity_ViewBinding binding, PaintingActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.btnYoutube();
    }
}
