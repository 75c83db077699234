/*
 * Run on the UI thread with an intent that ShareImageTask prepared, it opens the system chooser
 * with no title from the task's activity.
 */
package net.lorralia.colorfil.activity.main;

import android.content.Intent;

/**
 * Offers the share intent that ShareImageTask built, on the UI thread.
 */
class ShareIntentTask implements Runnable {
    final ShareImageTask task;
    final Intent intent;

    ShareIntentTask(ShareImageTask task, Intent intent) {
        this.task = task;
        this.intent = intent;
    }

    @Override
    public void run() {
        task.activity.startActivity(Intent.createChooser(intent, null));
    }
}
