/*
 * When the download loading dialog closes, sets menuPending and clears currentId, so
 * OpenPaintingTarget's checks fail and no painting opens.
 */
package net.lorralia.colorfil.activity.main;

import android.content.DialogInterface;

class DownloadDialogDismissListener
  implements DialogInterface.OnDismissListener
{
  final ShowDownloadDialogTask task;
  
  DownloadDialogDismissListener(ShowDownloadDialogTask task)
  {
    this.task = task;
  }
  
  @Override
  public void onDismiss(DialogInterface dialog)
  {
    this.task.activity.menuPending = true;
    this.task.activity.currentId = null;
  }
}
