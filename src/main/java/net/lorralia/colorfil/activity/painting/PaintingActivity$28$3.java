package net.lorralia.colorfil.activity.painting;

import android.content.Context;

import com.bumptech.glide.Glide;

class PaintingActivity$28$3 implements Runnable {
    final PaintingActivity$28 task;

    PaintingActivity$28$3(PaintingActivity$28 task) {
        this.task = task;
    }

    @Override
    public void run() {
        Glide.get((Context) this.task.activity).clearMemory();
        // The error state is shown only while saveProgress is below 3.
        if (this.task.activity.saveProgress < 3) {
            this.task.button.setProgress(-1);
        }
    }
}
