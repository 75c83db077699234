/*
 * Creates and shows a new SpotsDialog as the activity's loadingDialog, the same dialog that
 * ShareChooserTask, ShareFailTask and ShareOutOfMemoryTask close when a share ends.
 */
package net.lorralia.colorfil.activity.painting;

import dmax.dialog.SpotsDialog;

import net.lorralia.colorfil.R;

class ShareWaitingTask implements Runnable {
    PaintingActivity activity;

    @Override
    public void run() {
        // activity must be assigned before run(), because no constructor sets it.
        this.activity.loadingDialog = new SpotsDialog(this.activity, R.style.spotsDialogShareWaiting);
        this.activity.loadingDialog.show();
    }
}
