/*
 * Holds the activity given at construction and reads palettePager only when run, so the pager must
 * exist by then, not at posting.
 */
package net.lorralia.colorfil.activity.painting;

/**
 * Wraps setTuto(0) on the palette pager so the call can be posted and run later.
 */
class TutorialResetTask3
  implements Runnable
{
  final PaintingActivity activity;
  
  TutorialResetTask3(PaintingActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    this.activity.palettePager.setTuto(0);
  }
}
