package net.lorralia.colorfil.activity.painting;

class PaintingActivity$11 implements Runnable {
    final PaintingActivity activity;

    PaintingActivity$11(PaintingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Sets the pager's tutorial value back to 0; palettePager must be non-null.
        this.activity.palettePager.setTuto(0);
    }
}
