/*
 * Answers the first palette's callbacks for PaintingActivity. A pick becomes the current paint
 * colour and is handed on as a SaveColors. An edit opens the colour picker popup, whose select
 * button FirstPaletteSelectListener handles. Expand and collapse are forwarded to the pager.
 */
package net.lorralia.colorfil.activity.painting;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import net.lorralia.colorfil.App;
import net.lorralia.colorfil.R;
import net.lorralia.colorfil.model.SaveColors;
import net.lorralia.colorfil.util.animation.ScalingActivityAnimator;
import net.lorralia.colorfil.view.palette.ColorPickerView;
import net.lorralia.colorfil.view.palette.PaletteView;

/**
 * Listener for the first palette in the pager.
 */
class FirstPaletteColorListener
  implements PaletteView.OnColorPickListener
{
  final PaintingActivity activity;
  
  FirstPaletteColorListener(PaintingActivity activity)
  {
    this.activity = activity;
  }
  
  /**
   * Extra clicks are ignored on this palette.
   */
  @Override
  public void onExtraClick() {}
  
  @Override
  public void onColorPicked(int color)
  {
    // The other palettes drop their selection, so only this palette shows the chosen cell.
    this.activity.palettePager.setClearSelectedExcept(this.activity.palettePager.firstPalette);
    this.activity.paintingView.setCurrentColor(color);
    // Only color is set on the SaveColors; its other fields keep their defaults.
    SaveColors saveColors = new SaveColors();
    saveColors.color = color;
    // The save selection is cleared before the SaveColors wrapper is handed to access$3700.
    this.activity.clearSaveSelection();
    PaintingActivity.access$3700(this.activity, saveColors);
  }
  
  @Override
  public void onColorEdit(int row, int column, int color)
  {
    // Editing opens only once selectionPending is set, which happens after a palette load finishes
    // in PaletteLoadUiTask.
    if (this.activity.selectionPending)
    {
      DisplayMetrics displayMetrics = new DisplayMetrics();
      this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
      // Each edit builds a new animator and a new popup over R.id.root.
      ScalingActivityAnimator animator = new ScalingActivityAnimator(this.activity, this.activity, R.id.root, R.layout.popview_color_picker);
      // The popup height comes from a dimension resource, not from the display metrics read above.
      animator.setPopupHeight(App.getContext().getResources().getDimensionPixelSize(R.dimen.palettes_color_picker_hegiht));
      View popupView = animator.showPopup();
      // popview_color_picker must contain btn_select and color_picker, or the casts and calls
      // below fail.
      Button selectButton = (Button)popupView.findViewById(R.id.btn_select);
      ColorPickerView colorPicker = (ColorPickerView)popupView.findViewById(R.id.color_picker);
      // The picker starts at the edited cell's current color.
      colorPicker.setColor(color);
      // The listener keeps the row and column, so the choice lands on the edited cell even after
      // the popup is shown.
      selectButton.setOnClickListener(new FirstPaletteSelectListener(this, colorPicker, row, column, animator));
    }
  }
  
  @Override
  public void onExpandChanged(boolean expanded)
  {
    if (expanded)
    {
      // Expand and collapse act on the pager as a whole, not only on this palette.
      this.activity.palettePager.expand();
      return;
    }
    this.activity.palettePager.collapse();
  }
}
