/*
 * Checks that Complete, after one area has been coloured, saves the paint file and starts
 * FilterActivity with request code 12. The filter intent must carry the save id and URIs of the
 * background and line files, which must already exist. When the filter screen returns RESULT_OK,
 * the painting screen must finish and return the save id.
 */
package net.lorralia.colorfil.activity.painting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import net.lorralia.colorfil.Flow;
import net.lorralia.colorfil.R;
import net.lorralia.colorfil.activity.Filter.FilterActivity;
import net.lorralia.colorfil.util.painting.file.PaintingFileManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintingCompleteTest {

    @Test
    public void completeSavesAndOpensTheFilterScreenWhoseSaveFinishesPainting() throws Exception {
        PaintingActivity activity = PaintingFixture.open(PaintingFixture.ID);
        PaintingFixture.closeTutorial(activity);
        // The colour is set before the tap so the fill is blue, which gives Complete a change to
        // save.
        activity.paintingView.setCurrentColor(PaintingFixture.BLUE);
        PaintingFixture.tap(activity, 5, 5);
        activity.findViewById(R.id.btn_complete).performClick();

        Flow.until("the filter screen", () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult filter = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FilterActivity.class.getName(), filter.intent.getComponent().getClassName());
        assertEquals(12, filter.requestCode);
        String saveId = PaintingFixture.ID + "_0";
        assertEquals(saveId, filter.intent.getStringExtra("id"));
        // The "bg" and "line" extras are URI strings. Their paths are parsed and must exist on
        // disk before the filter screen starts.
        assertTrue(new File(Uri.parse(filter.intent.getStringExtra("bg")).getPath()).exists());
        assertTrue(new File(Uri.parse(filter.intent.getStringExtra("line")).getPath()).exists());
        assertTrue(PaintingFileManager.getInstance().hasPaintFile(saveId));

        // The painting screen must build its own result with the save id even though the filter
        // screen returns null data.
        shadowOf(activity).receiveResult(filter.intent, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        assertEquals(saveId, shadowOf(activity).getResultIntent().getStringExtra("id"));
    }
}
