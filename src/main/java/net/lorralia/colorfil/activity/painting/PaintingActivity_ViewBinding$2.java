package net.lorralia.colorfil.activity.painting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * goHome runs at most once per debounce window, however fast btn_home is tapped.
 */
class PaintingActivity_ViewBinding$2 extends DebouncingOnClickListener {
    final PaintingActivity_ViewBinding binding;
    final PaintingActivity activity;

    PaintingActivity_ViewBinding$2(PaintingActivity_ViewBinding binding, PaintingActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }
    @Override
    public void doClick(View view) {
        activity.goHome();
    }
}
