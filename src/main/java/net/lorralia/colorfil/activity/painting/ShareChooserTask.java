/*
 * Runs on the UI thread once ShareTask has written the JPEG, and shows the system share chooser
 * for the send intent ShareTask built.
 */
package net.lorralia.colorfil.activity.painting;

import android.content.Intent;

class ShareChooserTask implements Runnable {
    final ShareTask task;
    final Intent intent;

    /**
     * task gives access to the activity; intent carries the saved image's URI as its stream extra.
     */
    ShareChooserTask(ShareTask task, Intent intent) {
        this.task = task;
        this.intent = intent;
    }

    @Override
    public void run() {
        // Opens the share chooser with request code 11, then closes the loading dialog if it is
        // still showing.
        this.task.activity.startActivityForResult(Intent.createChooser(this.intent, "Choose"), 11);
        if (this.task.activity.loadingDialog != null && this.task.activity.loadingDialog.isShowing()) {
            this.task.activity.loadingDialog.dismiss();
        }
    }
}
