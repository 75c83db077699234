/*
 * Fills the left area and then the right area blue. It checks that undo removes the latest fill
 * first and a second undo the earlier one. Redo must then restore only the earlier fill, with the
 * painting bitmap read after each step.
 */
package net.lorralia.colorfil.activity.painting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;


import net.lorralia.colorfil.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintingUndoTest {
    @Test
    public void undoAndRedoStepThroughTheFills() throws Exception {
        PaintingActivity activity = PaintingFixture.open(PaintingFixture.ID);
        activity.paintingView.setCurrentColor(PaintingFixture.BLUE);
        PaintingFixture.tap(activity, 5, 5);
        PaintingFixture.tap(activity, 30, 5);
        View undo = activity.findViewById(R.id.btn_undo);
        View redo = activity.findViewById(R.id.btn_rendo);

        undo.performClick();
        // Idling runs what the button posted to the main thread before the pixel is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, PaintingFixture.pixel(activity, 30, 30));
        assertEquals(PaintingFixture.BLUE, PaintingFixture.pixel(activity, 10, 30));
        undo.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, PaintingFixture.pixel(activity, 10, 30));
        // Redo brings back the fill undone last, the left one, so the right area stays empty.
        redo.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PaintingFixture.BLUE, PaintingFixture.pixel(activity, 10, 30));
        assertEquals(0, PaintingFixture.pixel(activity, 30, 30));
    }
}
