/*
 * The UI-thread end of a share that failed or had no image to share: the user gets no chooser, and
 * the loading dialog is closed.
 */
package net.lorralia.colorfil.activity.painting;

class ShareFailTask implements Runnable {
    final ShareTask task;

    ShareFailTask(ShareTask task) {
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
