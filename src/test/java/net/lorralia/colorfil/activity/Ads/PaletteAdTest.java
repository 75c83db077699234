/*
 * Robolectric test that AdsCoinActivity started with type 3 and palleteType 3 acts as a palette's
 * ad. Once the watch button is enabled, a click must finish the screen with RESULT_OK and the same
 * palleteType in the result intent, and must leave the color-recommend check property at -1.
 */
package net.lorralia.colorfil.activity.Ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import contentserver.ContentServer;

import net.lorralia.colorfil.Flow;
import net.lorralia.colorfil.util.PropertyManager.AppProperty;

/**
 * A palette's ad (type 3): the reward comes back with the palette, which stays open for an hour.
 */
@RunWith(RobolectricTestRunner.class)
public class PaletteAdTest {

    @After
    public void stopServer() {
        ContentServer.stop();
    }

    @Test
    public void rewardReturnsThePalette() throws Exception {
        ContentServer.start();
        Flow.openMain();
        // The palleteType spelling matches the result extra read at the end of the test.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AdsCoinActivity.class)
                .putExtra("type", 3).putExtra("palleteType", 3);
        AdsCoinActivity coins = Robolectric.buildActivity(AdsCoinActivity.class, intent).setup().get();
        // The button is enabled only once the ad can be watched, so the click waits for it.
        Flow.until("the ad", () -> coins.findViewById(net.lorralia.colorfil.R.id.btn_watch_ad).isEnabled());
        coins.findViewById(net.lorralia.colorfil.R.id.btn_watch_ad).performClick();
        // Finishing the screen is taken as the sign that the reward came back.
        Flow.until("the reward", coins::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(coins).getResultCode());
        assertEquals(3, shadowOf(coins).getResultIntent().getIntExtra("palleteType", -1));
        // The reward must leave the color-recommend check at -1.
        assertTrue(AppProperty.getInstance().getColorRecommendCheck() == -1);
    }
}
