/*
 * Opens the credits activity twice, once to press its close button and once to call back, and each
 * time checks that the activity is finishing.
 */
package net.lorralia.colorfil.activity.setting;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import net.lorralia.colorfil.R;

/** Credits: shown, closed by its close button and by back. */
@RunWith(RobolectricTestRunner.class)
public class CreditTest {

    @Test
    public void closeButtonAndBackClose() {
        CreditActivity byButton = Robolectric.buildActivity(CreditActivity.class).setup().get();
        byButton.findViewById(R.id.btn_close).performClick();
        assertTrue(byButton.isFinishing());

        // A fresh activity is built because the first one is already finishing.
        CreditActivity byBack = Robolectric.buildActivity(CreditActivity.class).setup().get();
        byBack.onBackPressed();
        assertTrue(byBack.isFinishing());
    }
}
