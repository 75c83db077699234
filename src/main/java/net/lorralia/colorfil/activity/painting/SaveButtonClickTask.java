/*
 * Runnable that clicks a CircularProgressButton in code, so work posted for later runs the
 * button's registered click listener as a tap would. The activity reference is kept but unused.
 */
package net.lorralia.colorfil.activity.painting;

import com.dd.CircularProgressButton;

class SaveButtonClickTask implements Runnable {
    final PaintingActivity activity;
    final CircularProgressButton button;

    SaveButtonClickTask(PaintingActivity activity, CircularProgressButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void run() {
        // Triggers the button's own click listener in code, running the same checks as a tap.
        this.button.callOnClick();
    }
}
