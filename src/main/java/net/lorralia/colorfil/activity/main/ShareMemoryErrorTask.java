/*
 * Built by ShareImageTask and run on the UI thread, it shows a fixed English message through
 * WhiteToast.
 */
package net.lorralia.colorfil.activity.main;

import net.lorralia.colorfil.util.WhiteToast;

/**
 * Tells on the UI thread that the picture to share did not fit in memory.
 */
class ShareMemoryErrorTask implements Runnable {
    final ShareImageTask task;

    ShareMemoryErrorTask(ShareImageTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        new WhiteToast("Not enough memory to share the picture.", 1);
    }
}
