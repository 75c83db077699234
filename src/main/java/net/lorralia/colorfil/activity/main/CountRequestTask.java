/*
 * Background job that sends a CountRequest for one painting, logging and swallowing any failure.
 */
package net.lorralia.colorfil.activity.main;

import net.lorralia.colorfil.Server.CountRequest;
import net.lorralia.colorfil.model.painting.PaintingItem;

class CountRequestTask
  implements Runnable
{
  /**
   * Must be assigned before run, which reads its id without a null check.
   */
  PaintingItem item;
  
  @Override
  public void run()
  {
    CountRequest request = new CountRequest(this.item.id);
    try
    {
      request.execute();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
