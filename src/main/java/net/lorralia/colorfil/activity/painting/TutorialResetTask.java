/*
 * A Runnable that sets the palette pager's tutorial value back to 0, so the reset can be posted
 * and run later.
 */
package net.lorralia.colorfil.activity.painting;

class TutorialResetTask implements Runnable {
    final PaintingActivity activity;

    TutorialResetTask(PaintingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Sets the pager's tutorial value back to 0; palettePager must be non-null.
        this.activity.palettePager.setTuto(0);
    }
}
