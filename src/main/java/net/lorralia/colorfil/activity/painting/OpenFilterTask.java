/*
 * Runnable that ends the loading step before the filter screen. It reaches the dialog, the
 * Complete button and paintingId through the CompleteTask's activity, and passes the two image
 * URIs on. The filter screen's result returns to the activity's result handler under request code
 * 12, so that value must stay in step with the handler.
 */
package net.lorralia.colorfil.activity.painting;

import android.content.Intent;
import android.net.Uri;

import net.lorralia.colorfil.activity.Filter.FilterActivity;

class OpenFilterTask implements Runnable {
    final CompleteTask task;
    final Uri background;
    final Uri line;

    OpenFilterTask(CompleteTask task, Uri background, Uri line) {
        this.task = task;
        this.background = background;
        this.line = line;
    }

    @Override
    public void run() {
        // Success path: closes the dialog and re-enables Complete, then opens FilterActivity with
        // the id and both URIs as strings under request code 12.
        if (this.task.activity.loadingDialog != null && this.task.activity.loadingDialog.isShowing()) {
            this.task.activity.loadingDialog.dismiss();
        }
        if (this.task.activity.mIBcomplete != null) {
            this.task.activity.mIBcomplete.setClickable(true);
        }
        // Both URIs must be non-null, because toString is called on each of them.
        Intent i = new Intent(this.task.activity, FilterActivity.class);
        i.putExtra("id", this.task.activity.paintingId);
        i.putExtra("bg", this.background.toString());
        i.putExtra("line", this.line.toString());
        this.task.activity.startActivityForResult(i, 12);
    }
}
