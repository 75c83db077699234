/*
 * Checks what tapping a painting on the main screen opens, depending on the painting. A paid
 * painting starts PurchaseActivity with request code 14 and the painting id. An ad painting starts
 * AdsCoinActivity with request code 13. An unknown id starts nothing, and with no network an alert
 * asks for one. The next helper waits for a start-for-result, discards the matching plain start
 * record, and returns the for-result record.
 */
package net.lorralia.colorfil.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import contentserver.ContentServer;

import net.lorralia.colorfil.Flow;
import net.lorralia.colorfil.R;
import net.lorralia.colorfil.activity.Ads.AdsCoinActivity;
import net.lorralia.colorfil.activity.purchase.PurchaseActivity;
import net.lorralia.colorfil.model.painting.PaintingItem;

@RunWith(RobolectricTestRunner.class)
public class PaintingGateTest {

    @After
    public void stopServer() {
        ContentServer.stop();
    }

    private static ShadowActivity.IntentForResult next(MainActivity main) {
        // A start for result is recorded both as a plain start and as a start for result, so the
        // plain entry is removed too, so that later reads of plain starts do not see it again.
        Flow.until("the next screen", () -> shadowOf(main).peekNextStartedActivityForResult() != null);
        shadowOf(main).getNextStartedActivity();
        return shadowOf(main).getNextStartedActivityForResult();
    }

    @Test
    public void paidPaintingsGoToPurchaseOrTheAdAndUnknownOnesToNothing() throws Exception {
        ContentServer.start();
        MainActivity main = Flow.openMain();

        // Pager index 5 with category 3 is the Coa page, as in MainListsTest.
        PaintingOpenTest.tap(main, 5, 3, "3");
        ShadowActivity.IntentForResult purchase = next(main);
        assertEquals(PurchaseActivity.class.getName(), purchase.intent.getComponent().getClassName());
        assertEquals(14, purchase.requestCode);
        assertEquals("3", purchase.intent.getStringExtra("id"));

        // Painting "6" is first turned into an ad painting. Its screen must get type 2 and adState
        // 1.
        Flow.makeAdPainting("6");
        PaintingOpenTest.tap(main, 5, 3, "6");
        ShadowActivity.IntentForResult adScreen = next(main);
        assertEquals(AdsCoinActivity.class.getName(), adScreen.intent.getComponent().getClassName());
        assertEquals(13, adScreen.requestCode);
        assertEquals(2, adScreen.intent.getIntExtra("type", 0));
        assertEquals(1, adScreen.intent.getIntExtra("adState", 0));

        PaintingItem unknown = new PaintingItem();
        unknown.id = "99";
        main.showItemMenu(unknown);
        // The main looper is drained so any start posted by showItemMenu would already be recorded
        // when the test asserts that none was.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).peekNextStartedActivityForResult());
    }

    @Test
    public void withoutNetworkAPaintingAsksForIt() throws Exception {
        ContentServer.start();
        MainActivity main = Flow.openMain();
        // The server is stopped and the active network info cleared, so the app sees no connection
        // when the painting is tapped.
        ContentServer.stop();
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);

        // Painting "4" on pager index 3, category 1, is the Ddotty page, which the test expects to
        // need the network to open.
        PaintingOpenTest.tap(main, 3, 1, "4");
        Flow.until("need_network", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(main.getString(R.string.need_network),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }
}
