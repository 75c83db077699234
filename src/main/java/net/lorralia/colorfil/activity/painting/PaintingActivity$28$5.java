package net.lorralia.colorfil.activity.painting;

import android.os.Handler;

/**
 * Runs on the UI thread after a successful save, so the Handlers below post to the main looper.
 */
class PaintingActivity$28$5
  implements Runnable
{
  final PaintingActivity$28 owner;
  
  PaintingActivity$28$5(PaintingActivity$28 owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void run()
  {
    this.owner.button.setProgress(100);
    // longDelay waits 1000 ms and then finishes. Otherwise it waits 700 ms and only the popup
    // closes.
    if (this.owner.longDelay)
    {
      new Handler().postDelayed(new PaintingActivity$28$5$1(this), 1000L);
      return;
    }
    new Handler().postDelayed(new PaintingActivity$28$5$2(this), 700L);
  }
}
