/*
 * Shows the pen-connected message with WhiteToast, using the application context rather than the
 * activity. The owner reference is kept but never read.
 */
package net.lorralia.colorfil.activity.painting;

import net.lorralia.colorfil.App;
import net.lorralia.colorfil.R;
import net.lorralia.colorfil.util.WhiteToast;

/**
 * Shows the connected toast. It is posted to the UI thread from onConnected.
 */
class PenConnectedTask
  implements Runnable
{
  final PenListener owner;
  
  PenConnectedTask(PenListener owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void run()
  {
    new WhiteToast(App.getContext().getString(R.string.mozbii_connected), 1);
  }
}
