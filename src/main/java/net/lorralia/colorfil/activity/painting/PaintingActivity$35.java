package net.lorralia.colorfil.activity.painting;

/**
 * Loads the palette index on the calling thread, then posts the UI update.
 */
class PaintingActivity$35
  implements Runnable
{
  final PaintingActivity activity;
  final int index;
  
  PaintingActivity$35(PaintingActivity activity, int index)
  {
    this.activity = activity;
    this.index = index;
  }
  
  @Override
  public void run()
  {
    this.activity.paletteColors.loadPalette(this.index);
    this.activity.runOnUiThread(new PaintingActivity$35$1(this));
  }
}
