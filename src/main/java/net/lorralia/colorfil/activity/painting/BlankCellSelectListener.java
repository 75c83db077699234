/*
 * When select is pressed, applies the picker's colour to one cell of the custom set. It updates
 * the PaletteColors model, the pager's custom palette view and, when present, the custom view,
 * then dismisses the popup.
 */
package net.lorralia.colorfil.activity.painting;

import android.view.View;

import net.lorralia.colorfil.util.animation.ScalingActivityAnimator;
import net.lorralia.colorfil.view.palette.ColorPickerView;

/**
 * Select button for the popup opened on an empty cell. It writes to the third palette, the same as
 * an edit there.
 */
class BlankCellSelectListener
  implements View.OnClickListener
{
  /**
   * The owner holds the activity, and this listener reaches it as owner.activity.
   */
  final BlankCellPickerListener owner;
  final ColorPickerView colorPicker;
  final int row;
  final int column;
  final ScalingActivityAnimator animator;
  
  BlankCellSelectListener(BlankCellPickerListener owner, ColorPickerView colorPicker, int row, int column, ScalingActivityAnimator animator)
  {
    this.owner = owner;
    this.colorPicker = colorPicker;
    this.row = row;
    this.column = column;
    this.animator = animator;
  }
  
  @Override
  public void onClick(View view)
  {
    // The colour is read at the moment select is pressed, not when the picker changes.
    int selectedColor = this.colorPicker.getSelectedColor();
    // The model and the third palette view get the same color in the same cell, so they stay in
    // step.
    this.owner.activity.paletteColors.setCustomColor(this.row, this.column, selectedColor);
    this.owner.activity.palettePager.customPaletteView.setColorAt(this.row, this.column, selectedColor);
    // custom is refreshed with row 0 of the colors only, and invalidate makes it redraw. The popup
    // closes last.
    if (this.owner.activity.custom != null)
    {
      this.owner.activity.custom.setColors(this.owner.activity.paletteColors.getCustomColors()[0]);
      this.owner.activity.custom.invalidate();
    }
    this.animator.dismissPopup();
  }
}
