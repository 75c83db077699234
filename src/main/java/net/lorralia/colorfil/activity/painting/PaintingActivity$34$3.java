package net.lorralia.colorfil.activity.painting;

import net.lorralia.colorfil.util.MozbiManager.MozibiManager;

/**
 * Reconnects with the activity as context. It is posted only while the activity is resumed.
 */
class PaintingActivity$34$3
  implements Runnable
{
  final PaintingActivity$34 owner;
  
  PaintingActivity$34$3(PaintingActivity$34 owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void run()
  {
    MozibiManager.getInstance().connect(this.owner.activity);
  }
}
