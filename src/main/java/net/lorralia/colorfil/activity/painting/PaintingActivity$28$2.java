package net.lorralia.colorfil.activity.painting;

import android.content.Context;

import com.bumptech.glide.Glide;

class PaintingActivity$28$2 implements Runnable {
    final PaintingActivity$28 task;

    PaintingActivity$28$2(PaintingActivity$28 task) {
        this.task = task;
    }

    @Override
    public void run() {
        Glide.get((Context) this.task.activity).clearMemory();
        // Error path: progress -1 puts the button into its error state.
        this.task.button.setProgress(-1);
    }
}
