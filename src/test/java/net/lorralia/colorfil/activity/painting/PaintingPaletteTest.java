/*
 * Exercises the palette selector of the painting screen. The colour button opens and closes it,
 * and tab clicks switch palettes, each with the title text shown in txt_palette. Swatch taps set
 * the fill colour. The custom palette's picker popup stores a colour in PaletteColors and
 * AppProperty, and a recommended set chosen in its popup becomes the recommend palette. Colours
 * are checked by filling the left area and reading pixel (10, 30).
 */
package net.lorralia.colorfil.activity.painting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import net.lorralia.colorfil.R;
import net.lorralia.colorfil.util.PropertyManager.AppProperty;
import net.lorralia.colorfil.util.painting.PaletteColors;
import net.lorralia.colorfil.view.palette.ColorPickerView;
import net.lorralia.colorfil.view.palette.PaletteView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintingPaletteTest {

    /** A tap on the first swatch of the palette view. */
    private static void tapFirstSwatch(PaletteView palette) {
        // The arithmetic treats the swatches as six diameters wide with five horizontal gaps, and
        // two rows high with one vertical gap, centred in the view. The first centre is that
        // grid's left or top edge plus one radius. For width 600, radius 20 and margin 10 the
        // result is (600 - 290) / 2 + 20 = 175, using integer division before the conversion to
        // float.
        int radius = palette.getResources().getDimensionPixelSize(R.dimen.paletteview_default_radius);
        int margin = palette.getResources().getDimensionPixelSize(R.dimen.paletteview_margin_left_right);
        int marginTop = palette.getResources().getDimensionPixelSize(R.dimen.paletteview_margin_top_bottom);
        float x = (palette.getWidth() - (radius * 12 + margin * 5)) / 2 + radius;
        float y = (palette.getHeight() - (radius * 4 + marginTop)) / 2 + radius;
        PaintingFixture.touch(palette, x, y, x, y);
    }

    private static String title(PaintingActivity activity) {
        return ((TextView) activity.findViewById(R.id.txt_palette)).getText().toString();
    }

    @Test
    public void tabsSwatchesThePickerAndRecentColours() throws Exception {
        PaintingActivity activity = PaintingFixture.open(PaintingFixture.ID);
        PaintingFixture.closeTutorial(activity);
        // A real touch goes through the window instead of performClick, so the button's touch
        // handling runs.
        PaintingFixture.tapThroughWindow(activity.findViewById(R.id.btn_color));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_palette).getVisibility());

        activity.findViewById(R.id.ll_original).performClick();
        assertEquals("Basic", title(activity));
        tapFirstSwatch(activity.palettePager.palettePaletteView);
        PaintingFixture.tap(activity, 5, 5);
        // The first swatch of the Basic palette must now be the fill colour of the left area.
        assertEquals(PaletteColors.getInstance().getOriginalColors()[0][0], PaintingFixture.pixel(activity, 10, 30));

        activity.findViewById(R.id.ll_hues).performClick();
        assertEquals("the tutorial left the hues on page 1", "Orange", title(activity));

        activity.findViewById(R.id.ll_custom).performClick();
        assertEquals("Custom 1", title(activity));
        tapFirstSwatch(activity.palettePager.customPaletteView);
        // Tapping a custom swatch opens the colour picker popup, and popup() focuses its window so
        // it accepts touches.
        Dialog popup = PaintingFixture.popup();
        ColorPickerView picker = (ColorPickerView) popup.findViewById(R.id.color_picker);
        int start = picker.getSelectedColor();
        int[] at = new int[2];
        picker.getLocationInWindow(at);
        // Drags from the panel's centre to its quarter point towards the top-left, in the popup
        // window's coordinates.
        PaintingFixture.touch(popup.getWindow().getDecorView(), at[0] + picker.getWidth() / 2f, at[1] + picker.getHeight() / 2f,
                at[0] + picker.getWidth() / 4f, at[1] + picker.getHeight() / 4f);
        int chosen = picker.getSelectedColor();
        assertNotEquals("a drag on the panel picks a colour", start, chosen);
        popup.findViewById(R.id.btn_select).performClick();
        assertEquals(chosen, PaletteColors.getInstance().getCustomColors()[0][0]);
        // The chosen colour is also persisted under the key for custom palette 0, swatch 0.
        assertEquals(chosen, AppProperty.getInstance().getInt("Palette:Custom:0:0"));

        tapFirstSwatch(activity.palettePager.customPaletteView);
        // Choosing the custom swatch as the fill colour adds it to the recent colours, where its
        // decimal text must be found.
        assertNotEquals(-1, AppProperty.getInstance().getSaveColors().indexOf(Integer.toString(chosen)));

        PaintingFixture.tapThroughWindow(activity.findViewById(R.id.btn_color));
        assertEquals("the colour button closes the selector", View.GONE, activity.findViewById(R.id.ll_palette).getVisibility());
        // A second activity reads the recent colours back from storage, and the newest one must
        // come first.
        PaintingActivity again = PaintingFixture.open(PaintingFixture.ID);
        assertEquals(chosen, again.saveColors.get(0).color);
    }

    @Test
    public void aRecommendedSetFillsTheRecommendPalette() throws Exception {
        PaintingActivity activity = PaintingFixture.open(PaintingFixture.ID);
        PaintingFixture.closeTutorial(activity);
        PaintingFixture.tapThroughWindow(activity.findViewById(R.id.btn_color));
        activity.findViewById(R.id.ll_recommend).performClick();
        tapFirstSwatch(activity.palettePager.recommendPaletteView);
        Dialog sets = PaintingFixture.popup();
        View window = sets.getWindow().getDecorView();
        // The row that holds the OK button must be narrower than the popup window.
        assertTrue("the sets fit on the screen", ((View) sets.findViewById(R.id.ll_ok).getParent()).getWidth() < window.getWidth());
        ViewGroup tabs = (ViewGroup) ((ViewGroup) sets.findViewById(R.id.tabs)).getChildAt(0);
        // Index 1 selects the second set, the same set that ColorTabsPagerAdapter.colors(1) reads
        // below.
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PaintingFixture.tapThroughWindow(sets.findViewById(R.id.ll_ok));
        assertFalse(sets.isShowing());

        // The first colour of the chosen set must become the first swatch of the recommend
        // palette.
        int first = ColorTabsPagerAdapter.colors(1)[0][0];
        tapFirstSwatch(activity.palettePager.recommendPaletteView);
        PaintingFixture.tap(activity, 5, 5);
        assertEquals(first, PaintingFixture.pixel(activity, 10, 30));
    }
}
