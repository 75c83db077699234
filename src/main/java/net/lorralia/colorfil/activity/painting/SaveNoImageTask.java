/*
 * Error step that SaveTask posts when getPaintingImage returns null. Unlike the other error tasks
 * it always shows the error state, because this case leaves saveProgress unchanged.
 */
package net.lorralia.colorfil.activity.painting;


import com.bumptech.glide.Glide;

class SaveNoImageTask implements Runnable {
    final SaveTask task;

    SaveNoImageTask(SaveTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Glide.get(this.task.activity).clearMemory();
        // Error path: progress -1 puts the button into its error state.
        this.task.button.setProgress(-1);
    }
}
