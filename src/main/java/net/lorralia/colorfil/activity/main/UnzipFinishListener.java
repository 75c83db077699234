/*
 * Unzip callback for one painting: completion and failure are forwarded to the UI thread as
 * UnzipCompleteTask and UnzipFailTask, while onFinish calls handleUnzipFinished directly on
 * whichever thread reports it.
 */
package net.lorralia.colorfil.activity.main;

import net.lorralia.colorfil.model.painting.PaintingItem;

class UnzipFinishListener
  implements PaintingItem.OnFinishListener
{
  final MainActivity activity;
  final PaintingItem item;
  final String id;
  
  UnzipFinishListener(MainActivity activity, PaintingItem item, String id)
  {
    this.activity = activity;
    this.item = item;
    this.id = id;
  }
  
  @Override
  public void onFinish(boolean success)
  {
    this.activity.handleUnzipFinished(this.item);
  }
  
  /**
   * Download progress is ignored; only unzip results are acted on.
   */
  @Override
  public void onImageDownloaded() {}
  
  @Override
  public void onUnzipComplete()
  {
    this.activity.runOnUiThread(new UnzipCompleteTask(this));
  }
  
  @Override
  public void onUnzipFail(long time)
  {
    this.activity.runOnUiThread(new UnzipFailTask(this, time));
  }
}
