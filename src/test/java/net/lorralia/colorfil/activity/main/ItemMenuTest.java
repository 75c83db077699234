/*
 * Robolectric test of the main screen's item menu for painting 1, with saved work under version
 * 1_0. openMenu refreshes the pager and taps the item through PaintingOpenTest.tap, and press
 * idles the looper before each click so it lands after posted work. The test goes through cancel,
 * a tap on the menu itself, continue, duplicate, new, share, save to gallery and delete. It checks
 * the id each painting start carries, the toasts and the files PaintingFileManager leaves. Version
 * ids count up as 1_1, 1_2 and 1_3.
 */
package net.lorralia.colorfil.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import contentserver.ContentServer;

import net.lorralia.colorfil.App;
import net.lorralia.colorfil.Flow;
import net.lorralia.colorfil.R;
import net.lorralia.colorfil.util.painting.file.PaintingFileManager;

/**
 * The item menu of a painting with saved work, one button after the other.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemMenuTest {

    @After
    public void stopServer() {
        ContentServer.stop();
    }

    private static void openMenu(MainActivity main) {
        // Refreshes the pager's adapter so the list reflects files saved since the screen opened.
        main.mPager.getAdapter().notifyDataSetChanged();
        PaintingOpenTest.tap(main, 3, 1, "1");
        // The menu becomes visible only after the tap is handled, so the test waits for it.
        Flow.until("the item menu", () -> main.menu.getVisibility() == View.VISIBLE);
    }

    private static void press(MainActivity main, int button) {
        // Idles the main looper first so the menu's posted work finishes before the click.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        main.findViewById(button).performClick();
    }

    @Test
    public void menuButtonsDoWhatTheySay() throws Exception {
        ContentServer.start();
        MainActivity main = Flow.openMain();
        PaintingFileManager files = PaintingFileManager.getInstance();
        Bitmap work = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        work.eraseColor(0xFF3366CC);
        // A 40×30 opaque bitmap is saved as both the paint and the page of 1_0, giving painting 1
        // saved work.
        files.savePaint("1_0", work, false);
        files.savePage("1_0", work);

        openMenu(main);
        press(main, R.id.btn_cancel);
        Flow.until("the menu closed", () -> main.menu.getVisibility() == View.GONE);
        openMenu(main);
        // A click on the menu view itself, outside its buttons, must close it too.
        press(main, R.id.menu);
        Flow.until("the menu closed", () -> main.menu.getVisibility() == View.GONE);

        openMenu(main);
        press(main, R.id.btn_continue);
        // Continue must open the existing version 1_0.
        assertEquals("1_0", PaintingOpenTest.paintingStarted(main).getStringExtra("id"));

        openMenu(main);
        press(main, R.id.btn_duplicate);

        assertEquals(main.getString(R.string.main_page_duplicate_toast), ShadowToast.getTextOfLatestToast());
        // Duplicate must create 1_1 with its own paint file and open it.
        assertEquals("1_1", PaintingOpenTest.paintingStarted(main).getStringExtra("id"));
        assertTrue(files.hasPaintFile("1_1"));

        openMenu(main);
        press(main, R.id.btn_new);
        assertEquals("1_2", PaintingOpenTest.paintingStarted(main).getStringExtra("id"));
        assertEquals(main.getString(R.string.main_page_new_toast), ShadowToast.getTextOfLatestToast());
        Bitmap blank = files.loadPaintBitmap("1_2");
        // The new version starts blank: pixel (5, 5) is fully transparent, so it reads 0.
        assertEquals(0, blank.getPixel(5, 5));

        // 1_1 is painted again after 1_2 was made: its copy takes the next free number.
        files.savePaint("1_1", work, false);
        // Dates 1_2's paint file a minute back so 1_1's fresh save is the newest. The copy must
        // then go to 1_3 and leave 1_2 blank.
        new File(App.getSaveDirectory(), "1_2/painting.paint").setLastModified(System.currentTimeMillis() - 60000);
        openMenu(main);
        press(main, R.id.btn_duplicate);
        assertEquals("1_3", PaintingOpenTest.paintingStarted(main).getStringExtra("id"));
        assertEquals(0, files.loadPaintBitmap("1_2").getPixel(5, 5));

        openMenu(main);
        press(main, R.id.btn_share);
        Flow.until("the share chooser", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Bitmap shared = BitmapFactory.decodeFile(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // The shared image must be square even though the saved work is 40×30.
        assertEquals("square", shared.getWidth(), shared.getHeight());

        // Pressed without reopening the menu.
        press(main, R.id.btn_gallery_save);
        Flow.until("the saved toast", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith(" saved"));
        // The toast reads the file name followed by " saved"; that file must exist in the app's
        // folder under the public Pictures directory.
        String name = ShadowToast.getTextOfLatestToast().replace(" saved", "");
        assertTrue(new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), App.getAppName()), name).exists());

        // Read before delete, so the removed version's id is still known afterwards.
        String latest = files.getLatestVersionName("1");
        openMenu(main);
        press(main, R.id.btn_delete);
        Flow.until("the delete question", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Flow.until("the painting deleted", () -> !files.hasPaintFile(latest));
        assertFalse(new File(App.getSaveDirectory(), latest).exists());
    }
}
