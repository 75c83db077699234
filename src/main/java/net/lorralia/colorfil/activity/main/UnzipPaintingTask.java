/*
 * Runnable that calls unzip on the given painting item, on the thread that runs it.
 */
package net.lorralia.colorfil.activity.main;

import net.lorralia.colorfil.model.painting.PaintingItem;

class UnzipPaintingTask
  implements Runnable
{
  final MainActivity activity;
  final PaintingItem item;
  
  UnzipPaintingTask(MainActivity activity, PaintingItem item)
  {
    this.activity = activity;
    this.item = item;
  }
  
  @Override
  public void run()
  {
    this.item.unzip();
  }
}
