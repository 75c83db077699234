/*
 * Handles a tap on an empty palette cell: it opens the colour picker popup over the activity root
 * and wires the popup's select button to a BlankCellSelectListener that holds the row and column.
 * The chosen colour is applied only when select is pressed.
 */
package net.lorralia.colorfil.activity.painting;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import net.lorralia.colorfil.App;
import net.lorralia.colorfil.R;
import net.lorralia.colorfil.util.animation.ScalingActivityAnimator;
import net.lorralia.colorfil.view.palette.ColorPickerView;
import net.lorralia.colorfil.view.palette.PaletteView;

/**
 * Opens the color picker for an empty palette cell.
 */
class BlankCellPickerListener
  implements PaletteView.OnBlankClickListener
{
  final PaintingActivity activity;
  
  BlankCellPickerListener(PaintingActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onBlankClick(int row, int column)
  {
    // Unlike onColorEdit, this is not gated by selectionPending, and the picker is not preset to a
    // color.
    DisplayMetrics displayMetrics = new DisplayMetrics();
    this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    ScalingActivityAnimator animator = new ScalingActivityAnimator(this.activity, this.activity, R.id.root, R.layout.popview_color_picker);
    animator.setPopupHeight(App.getContext().getResources().getDimensionPixelSize(R.dimen.palettes_color_picker_hegiht));
    // showPopup returns the inflated popup view, which the lookups below search.
    View popupView = animator.showPopup();
    // popview_color_picker must contain btn_select and color_picker, or the casts and calls below
    // fail.
    Button selectButton = (Button)popupView.findViewById(R.id.btn_select);
    ColorPickerView colorPicker = (ColorPickerView)popupView.findViewById(R.id.color_picker);
    // Each tap builds a new popup and a new select listener, so the row and column are fixed for
    // each popup.
    selectButton.setOnClickListener(new BlankCellSelectListener(this, colorPicker, row, column, animator));
  }
}
