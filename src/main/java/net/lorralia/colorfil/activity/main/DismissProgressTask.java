/*
 * Closes the progress dialog once PurchaseCheckTask has fetched the time; a missing or hidden
 * dialog is left alone.
 */
package net.lorralia.colorfil.activity.main;

class DismissProgressTask
  implements Runnable
{
  final PurchaseCheckTask task;
  
  DismissProgressTask(PurchaseCheckTask task)
  {
    this.task = task;
  }
  
  @Override
  public void run()
  {
    if ((this.task.activity.progressDialog != null) && (this.task.activity.progressDialog.isShowing())) {
      this.task.activity.progressDialog.dismiss();
    }
  }
}
