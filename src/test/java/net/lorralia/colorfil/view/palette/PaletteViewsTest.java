/*
 * Robolectric tests that create PaletteSaveView and PaletteView on a bare activity and drive them
 * by hand through measure, layout, draw and dispatched touches. The save slot must measure to its
 * ring and draw without throwing at no size, at its own size and at zero size. The palette, laid
 * out at 600 by 200, must report a pick only for a tap on a filled slot.
 */
package net.lorralia.colorfil.view.palette;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import net.lorralia.colorfil.R;

/**
 * The palette's views on their own: sizes their parents leave open, and taps on slots past the end
 * of a short palette.
 */
@RunWith(RobolectricTestRunner.class)
public class PaletteViewsTest {

    /**
     * Draws into a fixed 64 by 64 bitmap whatever the view's size, so a call only checks that
     * drawing does not throw.
     */
    private static void draw(View view) {
        view.draw(new Canvas(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void saveSlotInAnOpenSizeShowsAndSurvivesAnEmptySize() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PaletteSaveView slot = new PaletteSaveView(activity);
        // Drawn before measure and layout, while its size is still zero.
        draw(slot);

        int open = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        slot.measure(open, open);
        int ring = activity.getResources().getDimensionPixelSize(R.dimen.paletteview_select_radius) * 2;
        assertEquals(ring, slot.getMeasuredWidth());
        assertEquals(ring, slot.getMeasuredHeight());
        slot.layout(0, 0, slot.getMeasuredWidth(), slot.getMeasuredHeight());
        draw(slot);

        slot.layout(0, 0, 0, 0);
        draw(slot);
    }

    @Test
    public void tapPastTheEndOfTheNineColourPalettePicksNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PaletteView palette = new PaletteView(activity);
        List<Integer> picked = new ArrayList<>();
        palette.setOnColorPickListener(picked::add);
        palette.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        palette.layout(0, 0, 600, 200);

        int radius = activity.getResources().getDimensionPixelSize(R.dimen.paletteview_default_radius);
        int margin = activity.getResources().getDimensionPixelSize(R.dimen.paletteview_margin_left_right);
        int gap = activity.getResources().getDimensionPixelSize(R.dimen.paletteview_margin_top_bottom);
        // Six slots of diameter 2*radius with five margins between them, centred in 600; say
        // radius 20 and margin 10: (600 - 290) / 2 + 20 + 5 = 180.
        int left = (600 - (radius * 2 * 6 + margin * 5)) / 2 + radius + margin / 2;
        // Two rows plus one gap are centred in 200, then the first row and the gap are skipped,
        // giving the bottom row's top edge.
        int top = (200 - (radius * 2 * 2 + gap)) / 2 + radius * 2 + gap;
        // Bottom row: slot 6 holds the palette's seventh colour, slot 10 is past its ninth.
        tap(palette, left + radius, top + radius);
        assertEquals(1, picked.size());
        // Four slot pitches to the right of the first tap.
        tap(palette, left + (radius * 2 + margin) * 4 + radius, top + radius);
        assertEquals(1, picked.size());
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down, then up at the same point 50 ms later, with no move between.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
