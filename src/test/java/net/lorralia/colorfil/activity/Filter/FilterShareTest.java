/*
 * Robolectric test, with native graphics, of the filter screen's share buttons. Without the
 * Instagram package installed, its button must show the not-installed toast. Once the package is
 * registered with the shadow package manager, the same button must start a chooser whose wrapped
 * send intent targets that package. The more button must start a chooser with an ACTION_SEND
 * intent bound to no package.
 */
package net.lorralia.colorfil.activity.Filter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import net.lorralia.colorfil.Flow;
import net.lorralia.colorfil.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterShareTest {

    @Test
    public void shareToAnAppOrAnyAndTheMissingApp() throws Exception {
        FilterActivity activity = FilterFixture.open();
        activity.findViewById(R.id.iv_instagram).performClick();
        Flow.until("the toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.share_not_installed_insta), ShadowToast.getTextOfLatestToast());

        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        // Registers the package only in Robolectric's package manager, which the test expects to
        // be enough for the installed check to pass.
        shadowOf(activity.getPackageManager()).installPackage(instagram);
        // Idles the looper so work left by the first tap runs before the second.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.iv_instagram).performClick();
        Flow.until("the chooser", () -> shadowOf(activity).peekNextStartedActivity() != null);
        // The started activity is the chooser, and the send intent is carried in its EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.instagram.android", send.getPackage());

        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.iv_more).performClick();
        Flow.until("the chooser", () -> shadowOf(activity).peekNextStartedActivity() != null);
        send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // No package means any app that handles ACTION_SEND can take the share.
        assertEquals(null, send.getPackage());
        assertEquals(Intent.ACTION_SEND, send.getAction());
    }
}
