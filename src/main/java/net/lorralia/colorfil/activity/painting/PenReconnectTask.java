/*
 * Calls MozibiManager.connect with the owning PenListener's activity. It is posted after
 * PenDisconnectedTask, so the toast is queued before the reconnect starts.
 */
package net.lorralia.colorfil.activity.painting;

import net.lorralia.colorfil.util.MozbiManager.MozibiManager;

/**
 * Reconnects with the activity as context. It is posted only while the activity is resumed.
 */
class PenReconnectTask
  implements Runnable
{
  final PenListener owner;
  
  PenReconnectTask(PenListener owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void run()
  {
    MozibiManager.getInstance().connect(this.owner.activity);
  }
}
