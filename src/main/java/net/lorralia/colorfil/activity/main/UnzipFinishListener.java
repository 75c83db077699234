package net.lorralia.colorfil.activity.main;

import net.lorralia.colorfil.model.painting.PaintingItem;

/**
 * Unzip callbacks for one painting.
 */
class UnzipFinishListener
  implements PaintingItem.OnFinishListener
{
  final MainActivity activity;
  final PaintingItem item;
  final String id;
  
  UnzipFinishListener(MainActivity paramMainActivity, PaintingItem paramPaintingItem, String paramString)
  {
    this.activity = paramMainActivity;
    this.item = paramPaintingItem;
    this.id = paramString;
  }
  
  @Override
  public void onFinish(boolean paramBoolean)
  {
    // Called directly on the calling thread. The unzip outcomes below are posted to the UI thread
    // instead.
    this.activity.handleUnzipFinished(this.item);
  }
  
  @Override
  public void onImageDownloaded() {}
  
  @Override
  public void onUnzipComplete()
  {
    this.activity.runOnUiThread(new UnzipCompleteTask(this));
  }
  
  @Override
  public void onUnzipFail(long paramLong)
  {
    this.activity.runOnUiThread(new UnzipFailTask(this, paramLong));
  }
}
