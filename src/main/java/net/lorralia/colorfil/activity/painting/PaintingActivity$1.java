package net.lorralia.colorfil.activity.painting;

class PaintingActivity$1 implements Runnable {
    final PaintingActivity activity;

    PaintingActivity$1(PaintingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Registers the rotation-setting observer first, then locks the screen to portrait.
        this.activity.registerRotationObserver();
        this.activity.forcePortrait();
    }
}
