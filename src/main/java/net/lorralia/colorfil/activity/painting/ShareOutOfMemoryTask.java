/*
 * The UI-thread end of a share that ran out of memory: Glide's memory cache is cleared to free
 * bitmaps before the loading dialog is closed.
 */
package net.lorralia.colorfil.activity.painting;


import com.bumptech.glide.Glide;

class ShareOutOfMemoryTask implements Runnable {
    final ShareTask task;

    ShareOutOfMemoryTask(ShareTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Runs on the UI thread after an OutOfMemoryError; the dialog is dismissed only if it is
        // still showing.
        Glide.get(this.task.activity).clearMemory();
        if (this.task.activity.loadingDialog != null && this.task.activity.loadingDialog.isShowing()) {
            this.task.activity.loadingDialog.dismiss();
        }
    }
}
