package net.lorralia.colorfil.activity.painting;

class PaintingActivity$23$3 implements Runnable {
    final PaintingActivity$23 task;

    PaintingActivity$23$3(PaintingActivity$23 task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Runs on the UI thread after any other failure; it only closes the dialog if it is
        // showing.
        if (this.task.activity.loadingDialog != null && this.task.activity.loadingDialog.isShowing()) {
            this.task.activity.loadingDialog.dismiss();
        }
    }
}
