/*
 * Run on the UI thread by CompleteTask after an OutOfMemoryError; before restoring the controls it
 * clears Glide's memory cache.
 */
package net.lorralia.colorfil.activity.painting;


import com.bumptech.glide.Glide;

class CompleteOutOfMemoryTask implements Runnable {
    final CompleteTask task;

    CompleteOutOfMemoryTask(CompleteTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Runs on the UI thread after an OutOfMemoryError; it re-enables Complete and closes the
        // dialog if it is showing.
        Glide.get(this.task.activity).clearMemory();
        if (this.task.activity.mIBcomplete != null) {
            this.task.activity.mIBcomplete.setClickable(true);
        }
        if (this.task.activity.loadingDialog != null && this.task.activity.loadingDialog.isShowing()) {
            this.task.activity.loadingDialog.dismiss();
        }
    }
}
