/*
 * Background job that checks an item's ad unlock against NetworkUtil's time, closes the progress
 * dialog, then posts OpenPaintingTask or PurchasePromptTask to the UI thread.
 */
package net.lorralia.colorfil.activity.main;

import net.lorralia.colorfil.model.painting.PaintingItem;
import net.lorralia.colorfil.util.Network.NetworkUtil;

class PurchaseCheckTask
  implements Runnable
{
  final MainActivity activity;
  final long adTime;
  final String id;
  final PaintingItem item;
  
  PurchaseCheckTask(MainActivity activity, long adTime, String id, PaintingItem item)
  {
    this.activity = activity;
    this.adTime = adTime;
    this.id = id;
    this.item = item;
  }
  
  @Override
  public void run()
  {
    long l = NetworkUtil.getNetworkTime();
    this.activity.runOnUiThread(new DismissProgressTask(this));
    // an ad unlock stays valid for one hour
    if (l - this.adTime < 3600000L)
    {
      this.activity.runOnUiThread(new OpenPaintingTask(this));
    }
    else
    {
      // An expired unlock is cleared and saved before the purchase prompt is posted.
      this.item.adTime = 0L;
      this.item.adState = 0;
      this.item.saveWithoutVersionCheck();
      this.activity.runOnUiThread(new PurchasePromptTask(this));
    }
  }
}
