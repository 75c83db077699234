/*
 * Download callback that reacts only to the image being downloaded, and then asks the activity to
 * open the painting if it is ready; the finish and unzip callbacks have empty bodies.
 */
package net.lorralia.colorfil.activity.main;

import net.lorralia.colorfil.model.painting.PaintingItem;

class PaintingDownloadListener
  implements PaintingItem.OnFinishListener
{
  final MainActivity activity;
  final String id;
  final PaintingItem item;
  
  PaintingDownloadListener(MainActivity activity, String id, PaintingItem item)
  {
    this.activity = activity;
    this.id = id;
    this.item = item;
  }
  
  @Override
  public void onFinish(boolean success) {}
  
  @Override
  public void onImageDownloaded()
  {
    this.activity.openPaintingIfReady(this.id, this.item);
  }
  
  @Override
  public void onUnzipComplete() {}
  
  @Override
  public void onUnzipFail(long time) {}
}
