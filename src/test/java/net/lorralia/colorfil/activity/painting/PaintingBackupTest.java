/*
 * Checks how the painting screen handles back. If the picture has been coloured, back shows an
 * exit popup instead of finishing. If the process then dies without saving, a backup written
 * meanwhile restores the colour when the painting is reopened. Back with no changes finishes at
 * once with RESULT_OK and the save id.
 */
package net.lorralia.colorfil.activity.painting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
public class PaintingBackupTest {

    @Test
    public void unsavedColouringComesBackFromTheBackup() throws Exception {
        // A save id is the painting id with "_0" appended.
        String saveId = PaintingFixture.ID + "_0";
        PaintingActivity activity = PaintingFixture.colouredThenBack();
        assertNotNull("the exit popup asks to save", PaintingFixture.popup().findViewById(R.id.btn_save));
        assertFalse(activity.isFinishing());

        // The app is killed here, without saving.
        PaintingFileManager files = PaintingFileManager.getInstance();
        // Waits until the file manager reports a backup for the save id. The following check shows
        // that no paint file exists, so only the backup can restore the colour.
        Flow.until("the backup", () -> files.isBackupStale(saveId));
        assertFalse(files.hasPaintFile(saveId));

        // Reopening by save id must show blue at (10, 30), the colour applied before back was
        // pressed.
        PaintingActivity again = PaintingFixture.open(saveId);
        assertEquals(PaintingFixture.BLUE, PaintingFixture.pixel(again, 10, 30));
    }

    @Test
    public void backWithoutChangesFinishesAtOnce() throws Exception {
        PaintingActivity activity = PaintingFixture.open(PaintingFixture.ID);
        PaintingFixture.closeTutorial(activity);
        // With nothing changed, back finishes without a popup. The result id still gets the "_0"
        // suffix even though the painting was opened by its bare id.
        activity.onBackPressed();
        assertEquals(true, activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(PaintingFixture.ID + "_0", shadowOf(activity).getResultIntent().getStringExtra("id"));
    }
}
