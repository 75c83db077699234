/*
 * Switches the palette pager to the custom colour set when the custom tab is tapped, after logging
 * an analytics event through App.
 */
package net.lorralia.colorfil.activity.painting;

import android.view.View;

import net.lorralia.colorfil.App;

class CustomTabClickListener implements View.OnClickListener {
    final PaintingActivity activity;

    CustomTabClickListener(PaintingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ((App) this.activity.getApplication()).sendEvent("\uadf8\ub9ac\uae30", "\ud314\ub808\ud2b8", "custom", null);
        // The type, colors and names must all come from the custom set so the pager and txtPalette
        // agree.
        this.activity.palettePager.setType(2);
        // setType comes before setPaletteColors, the same order the hue tab uses.
        this.activity.palettePager.setPaletteColors(this.activity.paletteColors.getCustomColors());
        this.activity.paletteNames = this.activity.paletteColors.getCustomNames();
        // The label shows the name at the custom view's current page; for example, page 2 shows
        // paletteNames[2].
        int selectedId = this.activity.palettePager.customPaletteView.getPage();
        // getPage() can be negative, so it is clamped to 0 to keep the name lookup in range.
        if (selectedId < 0) {
            selectedId = 0;
        }
        this.activity.txtPalette.setText(this.activity.paletteNames[selectedId]);
        // Only the custom tab sets selectionPending to true; the palette and hue tabs clear it.
        this.activity.selectionPending = true;
        // selectTab marks this tab, and the recommend button is hidden while this tab is chosen.
        this.activity.selectTab(this.activity.mTVcollectionCustom);
        this.activity.mIBcolorRecommend.setVisibility(View.GONE);
    }
}
