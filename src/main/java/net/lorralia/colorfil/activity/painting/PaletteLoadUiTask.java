/*
 * Applies a finished palette load to the views in order: pager colors, first swatch selected,
 * painting color, names, and finally the selectionPending flag. It reads the activity through its
 * PaletteLoadTask owner, so it must run after loadPalette has returned.
 */
package net.lorralia.colorfil.activity.painting;

/**
 * UI-thread half of a palette load.
 */
class PaletteLoadUiTask
  implements Runnable
{
  final PaletteLoadTask owner;
  
  PaletteLoadUiTask(PaletteLoadTask owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void run()
  {
    this.owner.activity.palettePager.setPaletteColors(this.owner.activity.paletteColors.getColors());
    this.owner.activity.palettePager.thirdPalette.selectAt(0, 0);
    // Assumes the loaded palette has at least one row and one column.
    this.owner.activity.paintingView.setCurrentColor(this.owner.activity.paletteColors.getColors()[0][0]);
    this.owner.activity.paletteNames = this.owner.activity.paletteColors.getPaletteNames();
    // Set last, because it enables the color-edit popups.
    this.owner.activity.selectionPending = true;
  }
}
