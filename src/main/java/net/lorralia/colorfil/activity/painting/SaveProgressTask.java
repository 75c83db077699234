/*
 * First UI step of SaveTask, posted before the file work begins. It switches the
 * CircularProgressButton into its indeterminate progress state, so the save is visibly under way.
 */
package net.lorralia.colorfil.activity.painting;

class SaveProgressTask implements Runnable {
    final SaveTask task;

    SaveProgressTask(SaveTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Resets to 0 first, then switches to indeterminate mode before setting progress 1.
        this.task.button.setProgress(0);
        this.task.button.setIndeterminateProgressMode(true);
        this.task.button.setProgress(1);
    }
}
