/*
 * Two checks on the main screen. In the first, a broadcast with the ad-time-check action must make
 * the My Gallery list reload paintings saved to files. In the second, results returned by a
 * finished painting must bring up the rate dialog only after enough returns and only after the
 * stored install date is old enough. Both tests need the content server for the main screen to
 * open.
 */
package net.lorralia.colorfil.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import contentserver.ContentServer;

import net.lorralia.colorfil.Flow;
import net.lorralia.colorfil.util.painting.file.PaintingFileManager;

@RunWith(RobolectricTestRunner.class)
public class MainRefreshRateTest {

    @After
    public void stopServer() {
        ContentServer.stop();
    }

    @Test
    public void adTimeBroadcastRefreshesTheLists() throws Exception {
        ContentServer.start();
        MainActivity main = Flow.openMain();
        main.mPager.setCurrentItem(0);
        Flow.until("the My Gallery page", () -> main.mPager.getCurrentItem() == 0);
        // Category -2 is the gallery page. Its adapter is kept and polled, so the refresh must
        // update this same adapter rather than replace it.
        PageRecyclerViewAdapter gallery = (PageRecyclerViewAdapter) MainTabsTest.page(main, -2).getAdapter();
        assertEquals(0, gallery.getItemCount());

        Bitmap blank = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Saving both the paint and the page under "4_0" creates a saved painting on disk; an 8x8
        // blank bitmap is enough because the content is never checked.
        PaintingFileManager.getInstance().savePaint("4_0", blank, false);
        PaintingFileManager.getInstance().savePage("4_0", blank);
        main.sendBroadcast(new Intent("net.lorralia.sandboxColor.adTimeCheck"));
        // The count going from 0 to 1 shows that the broadcast reloaded the list while the
        // activity stayed open.
        Flow.until("the refreshed gallery", () -> gallery.getItemCount() == 1);
    }

    @Test
    public void rateDialogShowsOnceLaunchesAndDaysAreReached() throws Exception {
        ContentServer.start();
        MainActivity main = Flow.openMain();
        // The result carries the save id the way a finished painting's result does. Request code
        // 12 is the one the painting screen uses for the filter screen.
        Intent back = new Intent().putExtra("id", "4_0");
        // Eight returns are delivered first, so that when the install date is moved back, one more
        // return is enough. No dialog may appear yet, because the install date is still today.
        for (int i = 0; i < 8; i++) {
            main.onActivityResult(12, Activity.RESULT_OK, back);
        }
        assertFalse("installed today", ShadowDialog.getLatestDialog() instanceof AlertDialog);

        // As if installed two days ago.
        main.getSharedPreferences("RateThisApp", Context.MODE_PRIVATE).edit()
                .putLong("rta_install_date", System.currentTimeMillis() - 2 * 24 * 3600 * 1000L).commit();
        // The ninth return, now two days after the install date, must show the dialog.
        main.onActivityResult(12, Activity.RESULT_OK, back);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // The dialog is an appcompat AlertDialog, so its title is looked up by appcompat's
        // alertTitle id rather than the platform one.
        TextView title = (TextView) ShadowDialog.getLatestDialog().findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals(main.getString(net.lorralia.colorfil.R.string.rta_dialog_love), title.getText().toString());
    }
}
