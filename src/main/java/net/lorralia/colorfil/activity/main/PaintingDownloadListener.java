package net.lorralia.colorfil.activity.main;

import net.lorralia.colorfil.model.painting.PaintingItem;

/**
 * Download callback whose only action is on onImageDownloaded.
 */
class PaintingDownloadListener
  implements PaintingItem.OnFinishListener
{
  final MainActivity activity;
  final String id;
  final PaintingItem item;
  
  PaintingDownloadListener(MainActivity paramMainActivity, String paramString, PaintingItem paramPaintingItem)
  {
    this.activity = paramMainActivity;
    this.id = paramString;
    this.item = paramPaintingItem;
  }
  
  @Override
  public void onFinish(boolean paramBoolean) {}
  
  @Override
  public void onImageDownloaded()
  {
    // Uses the id and item captured at construction, not the activity's current selection.
    this.activity.openPaintingIfReady(this.id, this.item);
  }
  
  @Override
  public void onUnzipComplete() {}
  
  @Override
  public void onUnzipFail(long paramLong) {}
}
