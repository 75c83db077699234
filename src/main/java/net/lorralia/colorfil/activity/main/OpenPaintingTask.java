/*
 * UI-thread step that opens the painting once PurchaseCheckTask finds the ad unlock still valid.
 */
package net.lorralia.colorfil.activity.main;

class OpenPaintingTask
  implements Runnable
{
  final PurchaseCheckTask task;
  
  OpenPaintingTask(PurchaseCheckTask task)
  {
    this.task = task;
  }
  
  @Override
  public void run()
  {
    this.task.activity.openPaintingIfReady(this.task.id, this.task.item);
  }
}
