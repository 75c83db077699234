/*
 * Wraps one CountRequest in a Runnable, so the caller chooses the thread it runs on. The url goes
 * to the request unchanged, and the activity reference is kept but never read.
 */
package net.lorralia.colorfil.activity.painting;

import net.lorralia.colorfil.Server.CountRequest;

/**
 * Sends one count request to url.
 */
class PaintingCountTask
  implements Runnable
{
  final PaintingActivity activity;
  final String url;
  
  PaintingCountTask(PaintingActivity activity, String url)
  {
    this.activity = activity;
    this.url = url;
  }
  
  @Override
  public void run()
  {
    CountRequest countRequest = new CountRequest(this.url);
    // Failures are only logged. Nothing is retried or reported to the caller.
    try
    {
      countRequest.send();
      return;
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
  }
}
