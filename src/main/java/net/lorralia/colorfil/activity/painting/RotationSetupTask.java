/*
 * Runnable that runs the activity's rotation setup in a fixed order: registerRotationObserver
 * first, then forcePortrait.
 */
package net.lorralia.colorfil.activity.painting;

class RotationSetupTask implements Runnable {
    final PaintingActivity activity;

    RotationSetupTask(PaintingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Registers the rotation-setting observer first, then locks the screen to portrait.
        this.activity.registerRotationObserver();
        this.activity.forcePortrait();
    }
}
