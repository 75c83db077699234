/*
 * Robolectric test, with native graphics, that the filter screen ignores back right after it
 * opens. After one second of looper time, its back button must work and finish the screen with
 * RESULT_CANCELED.
 */
package net.lorralia.colorfil.activity.Filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import net.lorralia.colorfil.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterCloseTest {

    @Test
    public void closeWorksOnlyAfterASecond() throws Exception {
        FilterActivity activity = Robolectric.buildActivity(FilterActivity.class, FilterFixture.intent()).setup().get();
        // Back straight after setup must be ignored.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // Moves the main looper's clock on by one second and runs whatever was posted for that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
