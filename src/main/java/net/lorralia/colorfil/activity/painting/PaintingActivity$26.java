package net.lorralia.colorfil.activity.painting;

import com.dd.CircularProgressButton;

class PaintingActivity$26 implements Runnable {
    final PaintingActivity activity;
    final CircularProgressButton button;

    PaintingActivity$26(PaintingActivity activity, CircularProgressButton circularProgressButton) {
        this.activity = activity;
        this.button = circularProgressButton;
    }

    @Override
    public void run() {
        // Triggers the button's own click listener in code, running the same checks as a tap.
        this.button.callOnClick();
    }
}
