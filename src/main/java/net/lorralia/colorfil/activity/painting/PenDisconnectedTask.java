/*
 * Shows the pen-disconnected message with WhiteToast and the application context. PenListener
 * posts it before any reconnect, so it appears even when no reconnect follows.
 */
package net.lorralia.colorfil.activity.painting;

import net.lorralia.colorfil.App;
import net.lorralia.colorfil.R;
import net.lorralia.colorfil.util.WhiteToast;

/**
 * Shows the disconnected toast. It is posted to the UI thread from onDisconnected.
 */
class PenDisconnectedTask
  implements Runnable
{
  final PenListener owner;
  
  PenDisconnectedTask(PenListener owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void run()
  {
    new WhiteToast(App.getContext().getString(R.string.mozbii_disconnected), 1);
  }
}
