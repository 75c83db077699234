package net.lorralia.colorfil.activity.painting;

class PaintingActivity$28$1 implements Runnable {
    final PaintingActivity$28 task;

    PaintingActivity$28$1(PaintingActivity$28 task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Resets to 0 first, then switches to indeterminate mode before setting progress 1.
        this.task.button.setProgress(0);
        this.task.button.setIndeterminateProgressMode(true);
        this.task.button.setProgress(1);
    }
}
