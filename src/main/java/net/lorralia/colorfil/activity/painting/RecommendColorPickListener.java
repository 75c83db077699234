/*
 * Connects a palette view to the activity. Picks set the painting color and add a saved entry,
 * onColorChanged reruns the recommendation, and page events move the pager forward or back. Every
 * call goes through the activity's palettePager and paintingView, which must already exist.
 */
package net.lorralia.colorfil.activity.painting;

import net.lorralia.colorfil.model.SaveColors;
import net.lorralia.colorfil.view.palette.PaletteView;

/**
 * Palette callbacks; a picked colour becomes the painting colour and a saved entry.
 */
class RecommendColorPickListener implements PaletteView.OnColorPickListener {
    final PaintingActivity activity;

    RecommendColorPickListener(PaintingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorPicked(int color) {
        // Other palettes drop their selection; the recommend palette keeps its own.
        activity.palettePager.setClearSelectedExcept(activity.palettePager.recommendPaletteView);
        activity.paintingView.setCurrentColor(color);
        // A new SaveColors holding only the color is built on every pick, and nothing here checks
        // for an existing entry with the same color.
        SaveColors saveColors = new SaveColors();
        saveColors.color = color;
        // Clears the current save selection before adding the new entry.
        activity.clearSaveSelection();
        activity.addSavedColor(saveColors);
    }

    @Override
    public void onColorChanged(int first, int second, int third) {
        activity.doColorRecommend();
    }

    @Override
    public void onTouchDown() {
    }

    @Override
    public void onPageChanged(boolean next) {
        if (next) {
            activity.palettePager.nextPage();
        } else {
            activity.palettePager.previousPage();
        }
    }
}
