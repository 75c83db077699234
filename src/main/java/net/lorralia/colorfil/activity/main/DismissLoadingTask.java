/*
 * Closes the loading dialog on the UI thread after SaveToGalleryTask finishes, leaving a missing
 * or hidden dialog alone.
 */
package net.lorralia.colorfil.activity.main;

class DismissLoadingTask
  implements Runnable
{
  final SaveToGalleryTask task;
  
  DismissLoadingTask(SaveToGalleryTask task)
  {
    this.task = task;
  }
  
  @Override
  public void run()
  {
    if ((this.task.activity.loadingDialog != null) && (this.task.activity.loadingDialog.isShowing())) {
      this.task.activity.loadingDialog.dismiss();
    }
  }
}
