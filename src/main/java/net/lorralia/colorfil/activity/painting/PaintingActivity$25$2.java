package net.lorralia.colorfil.activity.painting;

import android.content.Context;

import com.bumptech.glide.Glide;

class PaintingActivity$25$2 implements Runnable {
    final PaintingActivity$25 task;

    PaintingActivity$25$2(PaintingActivity$25 task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Runs on the UI thread after an OutOfMemoryError; it re-enables Complete and closes the
        // dialog if it is showing.
        Glide.get((Context) this.task.activity).clearMemory();
        if (this.task.activity.mIBcomplete != null) {
            this.task.activity.mIBcomplete.setClickable(true);
        }
        if (this.task.activity.loadingDialog != null && this.task.activity.loadingDialog.isShowing()) {
            this.task.activity.loadingDialog.dismiss();
        }
    }
}
