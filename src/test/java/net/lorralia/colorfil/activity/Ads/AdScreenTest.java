/*
 * Robolectric tests for the ad screen opened with a painting item and its id. Each test starts the
 * local content server, opens the main screen and makes painting 6 an ad painting through Flow. It
 * then builds AdsActivity with that item, waits for the free-ad button to turn clickable and
 * clicks it. With the server up, the screen must finish with RESULT_OK, the id and an item whose
 * adTime is positive, and a freshly built item 6 must show the same. With the server stopped
 * first, the need_network dialog must appear instead, the screen must stay open and adTime must
 * stay at -1.
 */
package net.lorralia.colorfil.activity.Ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import contentserver.ContentServer;

import net.lorralia.colorfil.Flow;
import net.lorralia.colorfil.R;
import net.lorralia.colorfil.model.painting.PaintingItem;

/** The ad screen started with an item: its ad's reward saves the item's ad time and returns it. */
@RunWith(RobolectricTestRunner.class)
public class AdScreenTest {

    /**
     * Runs after every test, including a failed one, so a started server never carries over into
     * the next test.
     */
    @After
    public void stopServer() {
        ContentServer.stop();
    }

    @Test
    public void rewardSavesTheAdTimeAndReturnsTheItem() throws Exception {
        ContentServer.start();
        Flow.openMain();
        Flow.makeAdPainting("6");
        // The item is built by the same builder the last assertion uses, so a positive adTime on a
        // later fresh build shows the reward was stored and not only set on this object.
        Intent intent = new Intent().putExtra("item", new PaintingItem.Builder().build("6")).putExtra("id", "6");

        AdsActivity ads = Robolectric.buildActivity(AdsActivity.class, intent).setup().get();
        // The ad loads after setup, and a click before the button turns clickable would do
        // nothing, so the test waits for it.
        Flow.until("the ad", () -> ads.findViewById(R.id.btn_ad_free).isClickable());
        // The wait spinner's animation loops frames at one instant unless frames wait for the clock.
        ShadowChoreographer.setPaused(true);
        ads.findViewById(R.id.btn_ad_free).performClick();
        // Finishing the activity is taken as the sign that the reward was handled and a result was
        // set.
        Flow.until("the reward", ads::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(ads).getResultCode());
        assertEquals("6", shadowOf(ads).getResultIntent().getStringExtra("id"));
        assertTrue(((PaintingItem) shadowOf(ads).getResultIntent().getSerializableExtra("item")).adTime > 0);
        // Built anew from id 6, so it reads what was saved rather than the object carried in the
        // intent.
        assertTrue(new PaintingItem.Builder().build("6").adTime > 0);
    }

    @Test
    public void withoutTheServerTimeTheSpinnerGivesWayToNeedNetwork() throws Exception {
        ContentServer.start();
        Flow.openMain();
        Flow.makeAdPainting("6");
        // The server is stopped after the ad painting exists but before the screen opens, so the
        // click runs with no server to answer.
        ContentServer.stop();
        Intent intent = new Intent().putExtra("item", new PaintingItem.Builder().build("6")).putExtra("id", "6");

        AdsActivity ads = Robolectric.buildActivity(AdsActivity.class, intent).setup().get();
        Flow.until("the ad", () -> ads.findViewById(R.id.btn_ad_free).isClickable());
        ShadowChoreographer.setPaused(true);
        ads.findViewById(R.id.btn_ad_free).performClick();
        Flow.until("need_network", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        // Frames are released once the dialog is up; the pause was only needed while the spinner
        // could loop.
        ShadowChoreographer.setPaused(false);
        assertEquals(ads.getString(R.string.need_network),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertFalse(ads.isFinishing());
        // The failed reward must leave no ad time: -1 here, against the positive value a reward
        // leaves in the other test.
        assertEquals(-1, new PaintingItem.Builder().build("6").adTime);
    }
}
