/*
 * Drives the painting screen with taps on the fixture's two-area line art and reads the painting
 * bitmap after each one. It checks that white counts as no colour, that a fill covers only the
 * tapped area, and that a tap on a line fills nothing. It also checks what a second tap on an area
 * that is already filled does.
 */
package net.lorralia.colorfil.activity.painting;

import static org.junit.Assert.assertEquals;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;



@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintingFillTest {
    @Test
    public void tapsFillClearAndSkipLinesAndNeedAColour() throws Exception {
        PaintingActivity activity = PaintingFixture.open(PaintingFixture.ID);
        // White is treated as no chosen colour, so the tap only shows the toast and the pixel
        // stays transparent 0.
        activity.paintingView.setCurrentColor(0xffffffff);
        PaintingFixture.tap(activity, 5, 5);
        assertEquals("Please pick a color", ((android.widget.TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertEquals(0, PaintingFixture.pixel(activity, 5, 5));

        activity.paintingView.setCurrentColor(PaintingFixture.BLUE);
        PaintingFixture.tap(activity, 5, 5);
        // (5, 5) lies in the left area (x 1-18), so (10, 30) in the same area turns blue while
        // (30, 30) on the right does not.
        assertEquals(PaintingFixture.BLUE, PaintingFixture.pixel(activity, 10, 30));
        assertEquals("the other area stays", 0, PaintingFixture.pixel(activity, 30, 30));

        // Column 19 is part of the vertical line, so this tap has no area to colour.
        PaintingFixture.tap(activity, 19, 10);
        assertEquals("a line fills nothing", 0, PaintingFixture.pixel(activity, 30, 30));

        // The colour is still blue, yet a second tap on the blue left area must leave it opaque
        // white.
        PaintingFixture.tap(activity, 5, 5);
        assertEquals(0xffffffff, PaintingFixture.pixel(activity, 10, 30));
    }
}
