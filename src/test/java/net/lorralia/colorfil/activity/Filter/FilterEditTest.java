/*
 * Robolectric test, with native graphics, of the first adjustment in the edit strip, whose slider
 * drives the saturation filter in the image's filter group. slide turns a progress value into a
 * touch on the slider, and saturation reads the saturation filter's value. Together they check
 * that OK keeps a slid value, while Cancel and back both restore the last kept one.
 */
package net.lorralia.colorfil.activity.Filter;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;

import net.lorralia.colorfil.R;
import net.lorralia.colorfil.util.seekbar.StartPointSeekBar;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterEditTest {

    /**
     * Maps progress from -50..50 onto the track between two thumb radii. With width 200 and height
     * 20, radius is 10, and progress 20 gives x = 10 + 180 × 70 / 100 = 136. Only an ACTION_DOWN
     * at mid-height is sent.
     */
    private static void slide(StartPointSeekBar bar, double progress) {
        // Before layout the width is 0 and no position on the track can be worked out.
        net.lorralia.colorfil.Flow.until("the slider laid out", () -> bar.getWidth() > 0);
        long now = android.os.SystemClock.uptimeMillis();
        float radius = bar.getHeight() / 2f;
        float x = (float) (radius + (bar.getWidth() - 2 * radius) * (progress + 50) / 100);
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, radius, 0));
    }

    private static float saturation(FilterActivity activity) {
        // Walks the group's filters and returns the first saturation filter's value; a group
        // without one fails the test.
        for (GPUImageFilter filter : ((GPUImageFilterGroup) activity.gpuImageView.getFilter()).getFilters()) {
            if (filter instanceof GPUImageSaturationFilter) {
                return ((GPUImageSaturationFilter) filter).getSaturation();
            }
        }
        throw new AssertionError("no saturation filter");
    }

    @Test
    public void okKeepsTheAdjustmentAndCancelOrBackRestoreIt() throws Exception {
        FilterActivity activity = FilterFixture.open();
        activity.findViewById(R.id.ll_edit).performClick();
        FilterFixture.choose(activity.mEditRecyclerView, 0);
        assertEquals(View.VISIBLE, activity.mLLseekbar.getVisibility());
        // The adjustment starts at saturation 1, the unchanged picture.
        assertEquals(1f, saturation(activity), 0.01f);

        slide(activity.mSeekBar, 20);
        // Progress 20 gives about 1.4 and -30 gives about 0.4, which fits saturation = 1 +
        // progress / 50.
        assertEquals(1.4f, saturation(activity), 0.05f);
        activity.findViewById(R.id.ll_seekbar_ok).performClick();
        assertEquals(View.GONE, activity.mLLseekbar.getVisibility());

        FilterFixture.choose(activity.mEditRecyclerView, 0);
        // Reopening must set the slider back to the kept 20, within one step.
        assertEquals("reopening shows the kept value", 20, activity.mSeekBar.getProgress(), 1);
        assertEquals(1.4f, saturation(activity), 0.05f);
        slide(activity.mSeekBar, -30);
        assertEquals(0.4f, saturation(activity), 0.05f);
        // Lets 100 ms pass and idles the main looper, so delayed work from the slide runs before
        // Cancel is pressed.
        android.os.SystemClock.sleep(100);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        activity.findViewById(R.id.ll_seekbar_cancel).performClick();
        // Cancel must restore 1.4, the value OK kept, not the default 1.
        assertEquals(1.4f, saturation(activity), 0.05f);

        FilterFixture.choose(activity.mEditRecyclerView, 0);
        slide(activity.mSeekBar, -30);
        // Back while the slider shows must close it and restore the kept value, just as Cancel
        // does.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.mLLseekbar.getVisibility());
        assertEquals(1.4f, saturation(activity), 0.05f);
    }
}
