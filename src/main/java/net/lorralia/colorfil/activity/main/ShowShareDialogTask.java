/*
 * Creates and shows a share waiting dialog that replaces the activity's loadingDialog; activity
 * must be set before run.
 */
package net.lorralia.colorfil.activity.main;

import dmax.dialog.SpotsDialog;

import net.lorralia.colorfil.R;

class ShowShareDialogTask
  implements Runnable
{
  MainActivity activity;
  
  @Override
  public void run()
  {
    this.activity.loadingDialog = new SpotsDialog(this.activity, R.style.spotsDialogShareWaiting);
    this.activity.loadingDialog.show();
  }
}
