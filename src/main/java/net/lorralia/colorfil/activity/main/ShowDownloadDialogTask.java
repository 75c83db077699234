/*
 * Creates a new download loading dialog on the UI thread, attaches the dismiss listener that
 * clears the pending open, and shows the dialog only while the activity is resumed.
 */
package net.lorralia.colorfil.activity.main;

import android.view.WindowManager;

import dmax.dialog.SpotsDialog;

import net.lorralia.colorfil.R;

class ShowDownloadDialogTask
  implements Runnable
{
  final MainActivity activity;
  
  ShowDownloadDialogTask(MainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    this.activity.loadingDialog = new SpotsDialog(this.activity, R.style.spotsDialogDownloadWaiting);
    this.activity.loadingDialog.setOnDismissListener(new DownloadDialogDismissListener(this));
    try
    {
      if (this.activity.resumed) {
        this.activity.loadingDialog.show();
      }
    }
    catch (WindowManager.BadTokenException e)
    {
      e.printStackTrace();
    }
    // menuPending is cleared even when the dialog was not shown.
    this.activity.menuPending = false;
  }
}
