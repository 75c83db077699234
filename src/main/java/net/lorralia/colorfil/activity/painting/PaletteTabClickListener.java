/*
 * Switches the palette area to the collection palettes. It logs the tap, reloads the pager with
 * type 0 and the collection colors, and relabels txtPalette from the pager's current page. It then
 * clears selectionPending, highlights the collection tab and hides the color-recommend button.
 */
package net.lorralia.colorfil.activity.painting;

import android.view.View;

import net.lorralia.colorfil.App;

class PaletteTabClickListener implements View.OnClickListener {
    final PaintingActivity activity;

    PaletteTabClickListener(PaintingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ((App) this.activity.getApplication()).sendEvent("\uadf8\ub9ac\uae30", "\ud314\ub808\ud2b8", "palette", null);
        // The type, colors and names must all come from the same palette set so the pager and
        // txtPalette agree.
        this.activity.palettePager.setType(0);
        this.activity.palettePager.setPaletteColors(this.activity.paletteColors.getPaletteColors());
        this.activity.paletteNames = this.activity.paletteColors.getPaletteNames();
        int selectedId = this.activity.palettePager.palettePaletteView.getPage();
        // getPage() can be negative, so it is clamped to 0 to keep the name lookup in range.
        if (selectedId < 0) {
            selectedId = 0;
        }
        this.activity.txtPalette.setText(this.activity.paletteNames[selectedId]);
        // Clearing selectionPending undoes the flag that PaletteLoadUiTask sets after a load.
        this.activity.selectionPending = false;
        this.activity.selectTab(this.activity.mTVcollectionPalettes);
        // GONE also takes the button out of the layout, not just out of sight.
        this.activity.mIBcolorRecommend.setVisibility(View.GONE);
    }
}
