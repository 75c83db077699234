/*
 * Writes the colour chosen in the picker popup into one cell of the first palette, both in
 * PaletteColors and in the pager's first palette view, then closes the popup.
 */
package net.lorralia.colorfil.activity.painting;

import android.view.View;

import net.lorralia.colorfil.util.animation.ScalingActivityAnimator;
import net.lorralia.colorfil.view.palette.ColorPickerView;

/**
 * Select button of the color picker popup opened from the first palette.
 */
class FirstPaletteSelectListener
  implements View.OnClickListener
{
  /**
   * owner gives access to the activity, which holds both the model and the pager.
   */
  final FirstPaletteColorListener owner;
  final ColorPickerView colorPicker;
  final int row;
  final int column;
  final ScalingActivityAnimator animator;
  
  FirstPaletteSelectListener(FirstPaletteColorListener owner, ColorPickerView colorPicker, int row, int column, ScalingActivityAnimator animator)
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
    // The row and column are the ones fixed when the popup opened.
    int selectedColor = this.colorPicker.getSelectedColor();
    // The model and the first palette view get the same color in the same cell, so they stay in
    // step. The popup closes afterwards.
    this.owner.activity.paletteColors.setColorAt(this.row, this.column, selectedColor);
    this.owner.activity.palettePager.firstPalette.setColorAt(this.row, this.column, selectedColor);
    this.animator.dismissPopup();
  }
}
