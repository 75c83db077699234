/*
 * Two early exits are checked. A first screen is started and torn down at once, then a second
 * screen gets Complete tapped before its picture is ready. That tap must start nothing and must
 * make the button clickable again with the loading dialog hidden. After both screens are
 * destroyed, no observer may remain on the accelerometer-rotation setting.
 */
package net.lorralia.colorfil.activity.painting;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import net.lorralia.colorfil.Flow;
import net.lorralia.colorfil.R;

/**
 * What a user does on the painting screen before it has settled: Complete before the picture has
 * loaded, and leaving at once.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintingEarlyActionsTest {

    @Test
    public void earlyCompleteGivesTheButtonBackAndAnEarlyExitLeavesNoRotationWatch() throws Exception {
        // Observers are counted on the application's shared content resolver, so the final check
        // covers this first screen as well as the second.
        PaintingFixture.start(PaintingFixture.ID).pause().stop().destroy();

        ActivityController<PaintingActivity> screen = PaintingFixture.start(PaintingFixture.ID);
        PaintingActivity activity = screen.get();
        PaintingFixture.closeTutorial(activity);
        // The wait spinner's animation loops frames at one instant unless frames wait for the clock.
        ShadowChoreographer.setPaused(true);
        activity.findViewById(R.id.btn_complete).performClick();
        // Both conditions are required: the button clickable again and the loading dialog hidden.
        Flow.until("the button back", () -> activity.mIBcomplete.isClickable() && !activity.loadingDialog.isShowing());
        ShadowChoreographer.setPaused(false);
        // An early Complete must not start the filter screen.
        assertNull(shadowOf(activity).peekNextStartedActivityForResult());

        // Two seconds pass on the clock before teardown, so delayed work the screen posted has run
        // before the observer list is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.pause().stop().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .getContentObservers(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION)).isEmpty());
    }
}
