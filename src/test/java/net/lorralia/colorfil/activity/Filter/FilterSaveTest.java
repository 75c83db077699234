/*
 * Robolectric test, with native graphics, that the filter screen's save button closes the screen
 * with RESULT_OK. It must also leave a page file for the fixture's id 501_0 in
 * PaintingFileManager.
 */
package net.lorralia.colorfil.activity.Filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import net.lorralia.colorfil.Flow;
import net.lorralia.colorfil.R;
import net.lorralia.colorfil.util.painting.file.PaintingFileManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterSaveTest {

    @Test
    public void saveWritesThePageAndReturnsOk() throws Exception {
        FilterActivity activity = FilterFixture.open();
        activity.findViewById(R.id.btn_save).performClick();
        // Saving finishes the screen only after its work is done, so the test waits before it
        // reads the result.
        Flow.until("the filter screen closed", activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(PaintingFileManager.getInstance().getPaintingPageFile(FilterFixture.ID).exists());
    }
}
