/*
 * Switches the palette pager to the hue colour set when the hue tab is tapped, after logging an
 * analytics event. It also clears selectionPending, so colour edits on the first palette open no
 * picker until it is set again.
 */
package net.lorralia.colorfil.activity.painting;

import android.view.View;

import net.lorralia.colorfil.App;

class HueTabClickListener implements View.OnClickListener {
    final PaintingActivity activity;

    HueTabClickListener(PaintingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ((App) this.activity.getApplication()).sendEvent("\uadf8\ub9ac\uae30", "\ud314\ub808\ud2b8", "hue", null);
        // The type, colors and names must all come from the hue set so the pager and txtPalette
        // agree.
        this.activity.palettePager.setType(1);
        this.activity.palettePager.setPaletteColors(this.activity.paletteColors.getHueColors());
        this.activity.paletteNames = this.activity.paletteColors.getHueNames();
        // The label shows the name at the hue view's current page.
        int selectedId = this.activity.palettePager.huesPaletteView.getPage();
        // getPage() can be negative, so it is clamped to 0 to keep the name lookup in range.
        if (selectedId < 0) {
            selectedId = 0;
        }
        this.activity.txtPalette.setText(this.activity.paletteNames[selectedId]);
        this.activity.selectionPending = false;
        this.activity.selectTab(this.activity.mTVcollectionHues);
        // The recommend button is hidden here, as on the custom tab.
        this.activity.mIBcolorRecommend.setVisibility(View.GONE);
    }
}
