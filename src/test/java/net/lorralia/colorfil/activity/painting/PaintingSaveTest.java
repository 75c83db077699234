/*
 * Walks the exit flow of the painting screen. After a blue fill, back shows the exit popup, and
 * back inside the popup only closes it. A second back followed by Save finishes the activity with
 * RESULT_OK and the saved id. The test then checks each place the save reaches: the paint file,
 * the page file, the date-ordered name list, the gallery builder, and a reopened activity that
 * shows the blue fill.
 */
package net.lorralia.colorfil.activity.painting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import net.lorralia.colorfil.Flow;
import net.lorralia.colorfil.R;
import net.lorralia.colorfil.model.painting.PaintingItem;
import net.lorralia.colorfil.util.painting.file.PaintingFileManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintingSaveTest {

    @Test
    public void backThenSaveWritesThePaintingForTheGalleryAndReopening() throws Exception {
        PaintingActivity activity = PaintingFixture.colouredThenBack();
        Dialog exit = PaintingFixture.popup();
        View window = exit.getWindow().getDecorView();
        // Both key events are sent because a dialog acts on back when the key is released, after
        // tracking its press.
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse("back closes the exit popup", exit.isShowing());
        assertSame("and opens no other", exit, ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        PaintingFixture.popup().findViewById(R.id.btn_save).performClick();
        // Finishing is polled for rather than asserted at once, since it happens after the save
        // completes.
        Flow.until("the painting screen closed", activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The first saved work of the fixture gets ID plus "_0".
        String saveId = PaintingFixture.ID + "_0";
        assertEquals(saveId, shadowOf(activity).getResultIntent().getStringExtra("id"));

        PaintingFileManager files = PaintingFileManager.getInstance();
        assertTrue(files.hasPaintFile(saveId));
        assertTrue(files.getPaintingPageFile(saveId).exists());
        assertTrue(Arrays.asList(files.listPaintingNamesByDate()).contains(saveId));
        assertNotNull(new PaintingItem.Builder().buildMyGallery(saveId));

        // Reopening by the saved id must bring back the left area's fill.
        PaintingActivity again = PaintingFixture.open(saveId);
        assertEquals(PaintingFixture.BLUE, PaintingFixture.pixel(again, 10, 30));
    }
}
