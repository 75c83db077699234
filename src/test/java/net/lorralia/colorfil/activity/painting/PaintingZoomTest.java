/*
 * Zooms the painting with a synthetic two-finger pinch and pans it with a one-finger drag on the
 * touch view. It then taps the screen point that the line image's matrix maps image pixel (24, 20)
 * to. The fill must land in the right area, which shows that taps are mapped back through the
 * current zoom and pan. pinch builds its two-pointer events through event, which places both
 * fingers on one horizontal line around a centre.
 */
package net.lorralia.colorfil.activity.painting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

import java.time.Duration;

import net.lorralia.colorfil.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintingZoomTest {
    @Test
    public void zoomAndPanKeepTapsOnTheirArea() throws Exception {
        PaintingActivity activity = PaintingFixture.open(PaintingFixture.ID);
        activity.paintingView.setCurrentColor(PaintingFixture.BLUE);
        View touch = activity.findViewById(R.id.touchmng);
        // View pixels per image pixel before zooming, assuming the art fills the width.
        float unit = (float) touch.getWidth() / PaintingFixture.SIZE;

        // Each finger moves from 100 to 150 pixels from the centre, so the fingers spread from 200
        // to 300 apart.
        pinch(touch, touch.getWidth() / 2f, touch.getHeight() / 2f, 100, 150);
        // Pans 10 image units right and 5 up, in view pixels.
        drag(touch, 10 * unit, -5 * unit);
        // The centre of image pixel (24, 20), inside the right area (x 21-38); mapPoints turns it
        // into view coordinates under the current matrix.
        float[] point = {24.5f, 20.5f};
        ((ImageView) activity.findViewById(R.id.line_image)).getImageMatrix().mapPoints(point);
        long now = SystemClock.uptimeMillis();
        // A plain DOWN and UP at the mapped point, with no move in between.
        touch.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point[0], point[1], 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, point[0], point[1], 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        float[] values = new float[9];
        ((ImageView) activity.findViewById(R.id.line_image)).getImageMatrix().getValues(values);
        // The scale must exceed the fitted scale by more than 10%.
        assertTrue("zoomed in", values[Matrix.MSCALE_X] > 1.1f * unit);
        assertEquals(PaintingFixture.BLUE, PaintingFixture.pixel(activity, 30, 30));
        // The left area stays empty, so only the right area was filled.
        assertEquals(0, PaintingFixture.pixel(activity, 10, 30));
    }

    /**
     * Sends DOWN for pointer 0, then POINTER_DOWN for pointer 1 with its index shifted into the
     * action. Ten MOVEs follow that widen the half distance, then POINTER_UP for pointer 1 and UP
     * for pointer 0, all with one down time. With from 100 and to 150 the half distances go 105,
     * 110, up to 150.
     */
    private static void pinch(View view, float cx, float cy, float from, float to) {
        long down = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[0].id = 0;
        props[1].id = 1;
        // Only pointer 0 is counted in this event, although coords holds both.
        view.dispatchTouchEvent(event(down, down, MotionEvent.ACTION_DOWN, 1, props, cx, cy, from));
        view.dispatchTouchEvent(event(down, down + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, props, cx, cy, from));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(event(down, down + 10 + i * 20, MotionEvent.ACTION_MOVE, 2, props, cx, cy, from + (to - from) * i / 10));
        }
        view.dispatchTouchEvent(event(down, down + 250, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, props, cx, cy, to));
        view.dispatchTouchEvent(event(down, down + 260, MotionEvent.ACTION_UP, 1, props, cx, cy, to));
    }

    /**
     * Pointer 0 sits half to the left of (cx, cy) and pointer 1 half to the right, and count
     * decides how many of them the event carries. The trailing arguments set meta state and button
     * state to 0, x and y precision to 1, and device id, edge flags, source and flags to 0.
     */
    private static MotionEvent event(long down, long time, int action, int count, MotionEvent.PointerProperties[] props, float cx, float cy, float half) {
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = cx - half;
        coords[0].y = cy;
        coords[1].x = cx + half;
        coords[1].y = cy;
        return MotionEvent.obtain(down, time, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static void drag(View view, float dx, float dy) {
        // The drag starts 1 s after now, so its times fall after the pinch's, which ends 260 ms
        // after its own down.
        long down = SystemClock.uptimeMillis() + 1000;
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten even steps from the view centre to the centre plus (dx, dy).
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }
}
