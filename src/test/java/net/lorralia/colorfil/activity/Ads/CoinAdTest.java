/*
 * Robolectric test of the coin flow from the main screen. A click on the coin badge must start
 * AdsCoinActivity for result with request code 13 and type 1. That screen, built from the captured
 * intent, must show a balance of 10 and then 20 after a watched ad. Going back must return the new
 * total as adCoinChange, and handing that result to the main screen must update its badge.
 */
package net.lorralia.colorfil.activity.Ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import contentserver.ContentServer;

import net.lorralia.colorfil.Flow;
import net.lorralia.colorfil.R;
import net.lorralia.colorfil.activity.main.MainActivity;

/**
 * The coin badge opens the coin screen; a watched ad earns coins on the server and the badge shows
 * the new total.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinAdTest {

    @After
    public void stopServer() {
        ContentServer.stop();
    }

    @Test
    public void watchedAdEarnsCoinsShownOnTheBadge() throws Exception {
        ContentServer.start();
        MainActivity main = Flow.openMain();
        main.findViewById(R.id.rl_coin).performClick();
        Flow.until("the coin screen", () -> shadowOf(main).peekNextStartedActivityForResult() != null);
        // Takes the head of the plain started-activity queue off before the for-result entry is
        // read.
        shadowOf(main).getNextStartedActivity();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(13, started.requestCode);
        assertEquals(1, started.intent.getIntExtra("type", 0));

        AdsCoinActivity coins = Robolectric.buildActivity(AdsCoinActivity.class, started.intent).setup().get();
        TextView balance = (TextView) coins.findViewById(R.id.tv_coin);
        // The balance must read 10 before the ad, so the reward shows as the step from 10 to 20.
        Flow.until("the balance", () -> "10".equals(balance.getText().toString()));
        Flow.until("the ad", () -> coins.findViewById(R.id.btn_watch_ad).isEnabled());
        coins.findViewById(R.id.btn_watch_ad).performClick();
        Flow.until("the reward", () -> "20".equals(balance.getText().toString()));

        coins.onBackPressed();
        // Back must finish the coin screen and leave the new total in its result intent.
        Flow.until("the coin screen closed", coins::isFinishing);
        Intent result = shadowOf(coins).getResultIntent();
        assertEquals(20, result.getIntExtra("adCoinChange", -1));
        // The result is delivered as RESULT_CANCELED, so the badge must update from the
        // adCoinChange extra whatever the result code is.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, result);
        // The badge text has two leading spaces before the number.
        assertEquals("  20", ((TextView) main.findViewById(R.id.tv_coin)).getText().toString());
        assertTrue(coins.isFinishing());
    }
}
