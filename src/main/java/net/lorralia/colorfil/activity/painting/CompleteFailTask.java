/*
 * Run on the UI thread by CompleteTask when an image is missing or saving fails with anything but
 * an OutOfMemoryError; it reaches the activity through that task.
 */
package net.lorralia.colorfil.activity.painting;

class CompleteFailTask implements Runnable {
    final CompleteTask task;

    CompleteFailTask(CompleteTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Runs on the UI thread after any other failure; it re-enables Complete and closes the
        // dialog if it is showing.
        if (this.task.activity.mIBcomplete != null) {
            this.task.activity.mIBcomplete.setClickable(true);
        }
        if (this.task.activity.loadingDialog != null && this.task.activity.loadingDialog.isShowing()) {
            this.task.activity.loadingDialog.dismiss();
        }
    }
}
