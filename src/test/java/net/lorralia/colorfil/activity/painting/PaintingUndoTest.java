package net.lorralia.colorfil.activity.painting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import net.lorralia.colorfil.R;
import net.lorralia.colorfil.util.painting.file.PaintingFileManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintingUndoTest {
    private static final int BLUE = 0xFF3366CC;

    static int pixel(PaintingActivity activity, int x, int y) {
        return activity.paintingView.getPaintingImage().getPixel(x, y);
    }

    @Test
    public void undoAndRedoStepThroughTheFills() throws Exception {
        PaintingActivity activity = PaintingFixture.open(PaintingFixture.ID);
        activity.paintingView.setCurrentColor(BLUE);
        PaintingFixture.tap(activity, 5, 5);
        PaintingFixture.tap(activity, 30, 5);
        View undo = activity.findViewById(R.id.btn_undo);
        View redo = activity.findViewById(R.id.btn_rendo);

        undo.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pixel(activity, 30, 30));
        assertEquals(BLUE, pixel(activity, 10, 30));
        undo.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pixel(activity, 10, 30));
        redo.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BLUE, pixel(activity, 10, 30));
        assertEquals(0, pixel(activity, 30, 30));
    }
}
