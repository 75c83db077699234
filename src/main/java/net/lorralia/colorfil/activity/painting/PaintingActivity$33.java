package net.lorralia.colorfil.activity.painting;

/**
 * Wraps setTuto(0) on the palette pager so the call can be posted and run later.
 */
class PaintingActivity$33
  implements Runnable
{
  final PaintingActivity activity;
  
  PaintingActivity$33(PaintingActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    this.activity.palettePager.setTuto(0);
  }
}
