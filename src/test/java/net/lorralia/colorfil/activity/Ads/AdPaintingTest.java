/*
 * Opens the main screen against the content server and makes painting 6 an ad painting. It unlocks
 * the painting by watching the ad on AdsCoinActivity and checks that the painting screen opens and
 * that an alarm is set about an hour ahead, then repeats the unlock.
 */
package net.lorralia.colorfil.activity.Ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;

import contentserver.ContentServer;

import net.lorralia.colorfil.Flow;
import net.lorralia.colorfil.R;
import net.lorralia.colorfil.activity.main.MainActivity;
import net.lorralia.colorfil.activity.painting.PaintingActivity;
import net.lorralia.colorfil.model.painting.PaintingItem;

/**
 * An ad painting: the coin screen's ad unlocks it for an hour and it opens; the hour's check is
 * scheduled.
 */
@RunWith(RobolectricTestRunner.class)
public class AdPaintingTest {

    @After
    public void stopServer() {
        ContentServer.stop();
    }

    /**
     * Taps ad painting 6, watches the coin screen's ad while the main screen is paused behind it,
     * and hands its result back the way Android does: before the main screen resumes.
     */
    private static ShadowActivity.IntentForResult unlockWithAd(MainActivity main) {
        // Builder.build reads the stored row for id 6, which makeAdPainting has just changed.
        main.showItemMenu(new PaintingItem.Builder().build("6"));
        Flow.until("the coin screen", () -> shadowOf(main).peekNextStartedActivityForResult() != null);
        // Drops the plain start record and keeps the for-result record, whose intent and request
        // are used below.
        shadowOf(main).getNextStartedActivity();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The default 0 differs from 2, so the assertion also fails when the extra is missing.
        assertEquals(2, started.intent.getIntExtra("type", 0));
        // Pauses main as Android does when the coin screen covers it, so the result and resume
        // below arrive in the real order.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);

        AdsCoinActivity coins = Robolectric.buildActivity(AdsCoinActivity.class, started.intent).setup().get();
        // The watch button is polled until it becomes enabled before it is clicked.
        Flow.until("the ad", () -> coins.findViewById(R.id.btn_watch_ad).isEnabled());
        coins.findViewById(R.id.btn_watch_ad).performClick();
        Flow.until("the unlock", coins::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(coins).getResultCode());
        PaintingItem unlocked = (PaintingItem) shadowOf(coins).getResultIntent().getSerializableExtra("item");
        assertTrue(unlocked.adTime > 0);
        // The unlock is stored, not only carried in the result intent.
        assertTrue(new PaintingItem.Builder().build("6").adTime > 0);

        // The result is delivered before onResume, as Android does; main then starts the painting
        // screen.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(coins).getResultIntent());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        Flow.until("the painting screen", () -> shadowOf(main).peekNextStartedActivityForResult() != null);
        return shadowOf(main).getNextStartedActivityForResult();
    }

    @Test
    public void rewardedAdUnlocksAndOpensThePainting() throws Exception {
        ContentServer.start();
        MainActivity main = Flow.openMain();
        Flow.makeAdPainting("6");

        assertEquals(PaintingActivity.class.getName(), unlockWithAd(main).intent.getComponent().getClassName());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm check = alarms.getNextScheduledAlarm();
        // The alarm must be more than 59 minutes ahead. For example, an alarm set 60 minutes after
        // the unlock passes if less than a minute went by before this check.
        assertTrue("the hour's check", check.triggerAtTime - System.currentTimeMillis() > 59 * 60 * 1000L);

        // The hour is over; this time the painting's files are already there.
        Flow.makeAdPainting("6");
        assertEquals(PaintingActivity.class.getName(), unlockWithAd(main).intent.getComponent().getClassName());
    }
}
