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
public class PaintingFillTest {
    private static final int BLUE = 0xFF3366CC;

    static int pixel(PaintingActivity activity, int x, int y) {
        return activity.paintingView.getPaintingImage().getPixel(x, y);
    }

    @Test
    public void tapsFillClearAndSkipLinesAndNeedAColour() throws Exception {
        PaintingActivity activity = PaintingFixture.open(PaintingFixture.ID);
        activity.paintingView.setCurrentColor(0xffffffff);
        PaintingFixture.tap(activity, 5, 5);
        assertEquals("Please pick a color", ((android.widget.TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertEquals(0, pixel(activity, 5, 5));

        activity.paintingView.setCurrentColor(BLUE);
        PaintingFixture.tap(activity, 5, 5);
        assertEquals(BLUE, pixel(activity, 10, 30));
        assertEquals("the other area stays", 0, pixel(activity, 30, 30));

        PaintingFixture.tap(activity, 19, 10);
        assertEquals("a line fills nothing", 0, pixel(activity, 30, 30));

        PaintingFixture.tap(activity, 5, 5);
        assertEquals(0xffffffff, pixel(activity, 10, 30));
    }
}
