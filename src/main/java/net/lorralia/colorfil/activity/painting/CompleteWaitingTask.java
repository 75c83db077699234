/*
 * Creates a SpotsDialog with the waiting style, shows it and stores it in activity.loadingDialog,
 * the field that CompleteFailTask and CompleteOutOfMemoryTask later dismiss.
 */
package net.lorralia.colorfil.activity.painting;

import dmax.dialog.SpotsDialog;

import net.lorralia.colorfil.R;

class CompleteWaitingTask implements Runnable {
    final PaintingActivity activity;

    CompleteWaitingTask(PaintingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A new dialog replaces the field each time, so the dismiss calls close the latest one.
        this.activity.loadingDialog = new SpotsDialog(this.activity, R.style.spotsDialogShareWaiting);
        this.activity.loadingDialog.show();
        // The Complete button stays disabled until the save task re-enables it on success or
        // failure.
        if (this.activity.mIBcomplete != null) {
            this.activity.mIBcomplete.setClickable(false);
        }
    }
}
