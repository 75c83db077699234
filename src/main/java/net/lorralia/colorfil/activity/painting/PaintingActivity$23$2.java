package net.lorralia.colorfil.activity.painting;

import android.content.Context;

import com.bumptech.glide.Glide;

class PaintingActivity$23$2 implements Runnable {
    final PaintingActivity$23 task;

    PaintingActivity$23$2(PaintingActivity$23 task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Runs on the UI thread after an OutOfMemoryError; the dialog is dismissed only if it is
        // still showing.
        Glide.get((Context) this.task.activity).clearMemory();
        if (this.task.activity.loadingDialog != null && this.task.activity.loadingDialog.isShowing()) {
            this.task.activity.loadingDialog.dismiss();
        }
    }
}
