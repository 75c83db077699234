/*
 * Success step of SaveTask. It fills the button to 100 and then schedules one follow-up,
 * SaveDoneExitTask or SaveDoneStayTask, chosen by SaveTask.longDelay.
 */
package net.lorralia.colorfil.activity.painting;

import android.os.Handler;

/**
 * Runs on the UI thread after a successful save, so the Handlers below post to the main looper.
 */
class SaveDoneTask
  implements Runnable
{
  final SaveTask owner;
  
  SaveDoneTask(SaveTask owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void run()
  {
    // Progress 100 is the button's complete state, and it stays visible during the delay before
    // the popup closes.
    this.owner.button.setProgress(100);
    // longDelay waits 1000 ms and then finishes. Otherwise it waits 700 ms and only the popup
    // closes.
    if (this.owner.longDelay)
    {
      new Handler().postDelayed(new SaveDoneExitTask(this), 1000L);
      return;
    }
    new Handler().postDelayed(new SaveDoneStayTask(this), 700L);
  }
}
