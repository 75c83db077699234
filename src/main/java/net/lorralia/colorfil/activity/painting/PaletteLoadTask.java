/*
 * Two-step palette load. loadPalette fills paletteColors on whichever thread runs this task, and
 * only then is PaletteLoadUiTask queued, so the UI step always reads finished data.
 */
package net.lorralia.colorfil.activity.painting;

/**
 * Loads the palette index on the calling thread, then posts the UI update.
 */
class PaletteLoadTask
  implements Runnable
{
  final PaintingActivity activity;
  final int index;
  
  PaletteLoadTask(PaintingActivity activity, int index)
  {
    this.activity = activity;
    this.index = index;
  }
  
  @Override
  public void run()
  {
    this.activity.paletteColors.loadPalette(this.index);
    this.activity.runOnUiThread(new PaletteLoadUiTask(this));
  }
}
