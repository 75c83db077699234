/*
 * Bridges the pen's MozibiManager callbacks into PaintingActivity. Connection and battery events
 * become UI-thread toasts, a disconnect may trigger a reconnect, and color data is throttled
 * before applyPenColor. The selected index and the latest colors are shared activity fields,
 * unusedIndex and colorBuffer, so the order of onColorIndexChanged and onColorsReceived decides
 * which color is applied.
 */
package net.lorralia.colorfil.activity.painting;

import net.lorralia.colorfil.util.MozbiManager.MozibiManager;

/**
 * MozibiManager callbacks. Toasts and reconnects go through runOnUiThread, while field updates
 * happen directly.
 */
class PenListener
  implements MozibiManager.OnMozibiListener
{
  final PaintingActivity activity;
  
  PenListener(PaintingActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onConnected()
  {
    this.activity.runOnUiThread(new PenConnectedTask(this));
  }
  
  @Override
  public void onColorIndexChanged(int index)
  {
    // The index is only stored. It takes effect on the next applied color batch.
    this.activity.unusedIndex = index;
  }
  
  @Override
  public void onColorsReceived(int[] colors)
  {
    // Calls 1 to 3 are skipped. The fourth call resets counter to 0 and applies.
    this.activity.counter = (1 + this.activity.counter);
    // only every fourth update is applied
    if (this.activity.counter > 3)
    {
      this.activity.counter = 0;
      // colorBuffer holds the last applied batch, not every received one, because it is only
      // replaced on the fourth call.
      this.activity.colorBuffer = colors;
      // An index past the end of the received array is ignored.
      if (this.activity.unusedIndex < this.activity.colorBuffer.length) {
        this.activity.applyPenColor(this.activity.colorBuffer[this.activity.unusedIndex]);
      }
    }
  }
  
  @Override
  public void onDisconnected()
  {
    this.activity.runOnUiThread(new PenDisconnectedTask(this));
    // The disconnect toast always shows, but a reconnect is attempted only while the activity is
    // resumed.
    if (this.activity.isForeground) {
      this.activity.runOnUiThread(new PenReconnectTask(this));
    }
  }
  
  @Override
  public void onBatteryLevel(int battery)
  {
    // Only multiples of 10 show a toast, e.g. 40 and 0 but not 45.
    if (battery % 10 == 0) {
      this.activity.runOnUiThread(new PenBatteryTask(this, battery));
    }
  }
}
