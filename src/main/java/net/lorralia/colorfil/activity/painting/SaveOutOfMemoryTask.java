/*
 * UI-thread step after an OutOfMemoryError during saving. It clears Glide's in-memory cache and
 * uses the same saveProgress threshold as SaveErrorTask.
 */
package net.lorralia.colorfil.activity.painting;


import com.bumptech.glide.Glide;

class SaveOutOfMemoryTask implements Runnable {
    final SaveTask task;

    SaveOutOfMemoryTask(SaveTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Glide.get(this.task.activity).clearMemory();
        // The error state is shown only while saveProgress is below 3.
        if (this.task.activity.saveProgress < 3) {
            this.task.button.setProgress(-1);
        }
    }
}
