/*
 * The intent for PurchaseActivity is taken from a real tap on the main screen, so each exit path
 * is tested on its own PurchaseActivity built from that same intent, and results from different
 * paths never mix. The ad path's result is passed back to the main screen with receiveResult, and
 * the main screen must then start the ad unlock. App.hasSubscription is a static flag checked
 * before and after the subscribe click.
 */
package net.lorralia.colorfil.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import contentserver.ContentServer;

import net.lorralia.colorfil.App;
import net.lorralia.colorfil.Flow;
import net.lorralia.colorfil.R;
import net.lorralia.colorfil.activity.Ads.AdsCoinActivity;
import net.lorralia.colorfil.activity.purchase.PurchaseActivity;
import net.lorralia.colorfil.model.painting.PaintingItem;

/**
 * The purchase screen from a paid painting: billing answers unpaid, so a subscribe button grants
 * nothing; back, close and the ad option give the painting back, and the ad option leads to its
 * ad unlock.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseFlowTest {

    @After
    public void stopServer() {
        ContentServer.stop();
    }

    @Test
    public void unpaidSubscribeGrantsNothingAndTheAdOptionLeadsToTheAd() throws Exception {
        ContentServer.start();
        MainActivity main = Flow.openMain();
        // Confirms the flag starts false, so the later check shows that the subscribe click
        // changed nothing.
        assertFalse(App.hasSubscription);
        PaintingOpenTest.tap(main, 5, 3, "3");
        Flow.until("the purchase screen", () -> shadowOf(main).peekNextStartedActivityForResult() != null);
        // Discards the plain start record that goes with the start for result.
        shadowOf(main).getNextStartedActivity();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();

        PurchaseActivity purchase = Robolectric.buildActivity(PurchaseActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // After the looper is drained the monthly price label must still be empty.
        assertEquals("", ((TextView) purchase.findViewById(R.id.txt_monthly)).getText().toString());
        purchase.findViewById(R.id.btn_1month).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A subscribe click that grants nothing must leave the screen open.
        assertFalse(purchase.isFinishing());
        assertFalse(App.hasSubscription);

        // Back and close each use a fresh activity because each sets its own result. Both return
        // RESULT_CANCELED with the painting id under "id".
        PurchaseActivity back = Robolectric.buildActivity(PurchaseActivity.class, started.intent).setup().get();
        back.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
        assertEquals("3", shadowOf(back).getResultIntent().getStringExtra("id"));
        PurchaseActivity closed = Robolectric.buildActivity(PurchaseActivity.class, started.intent).setup().get();
        closed.findViewById(R.id.btn_close).performClick();
        assertEquals("3", shadowOf(closed).getResultIntent().getStringExtra("id"));

        // The ad option also returns RESULT_CANCELED, but with the whole PaintingItem serialized
        // under "item" instead of an id string.
        shadowOf(Looper.getMainLooper()).idle();
        purchase.findViewById(R.id.tv_ad).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(purchase).getResultCode());
        assertEquals("3", ((PaintingItem) shadowOf(purchase).getResultIntent().getSerializableExtra("item")).id);
        // receiveResult delivers the ad option's result to the main screen's onActivityResult for
        // the request that started the purchase screen. The main screen must then start
        // AdsCoinActivity with type 2.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, shadowOf(purchase).getResultIntent());
        Flow.until("the ad unlock", () -> shadowOf(main).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult ad = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(AdsCoinActivity.class.getName(), ad.intent.getComponent().getClassName());
        assertEquals(2, ad.intent.getIntExtra("type", 0));
    }
}
