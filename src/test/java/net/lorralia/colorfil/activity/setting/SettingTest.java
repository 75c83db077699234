/*
 * Clicks the settings buttons and reads AppProperty after each to see what they stored. The
 * permission request is read from the activity's shadow, and the denial is delivered by calling
 * onRequestPermissionsResult directly. The navigation arrow is found among the toolbar's children.
 */
package net.lorralia.colorfil.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import net.lorralia.colorfil.R;
import net.lorralia.colorfil.util.PropertyManager.AppProperty;

/**
 * Settings: the notification toggle stores what the reminder receiver reads, a refused location
 * permission turns the pen back off, and the back arrow closes.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @Test
    public void togglesStoreTheirSettingsAndTheArrowCloses() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Read before the click, so the test works whatever the stored default is.
        boolean notifications = AppProperty.getInstance().isNotificationEnabled();
        setting.findViewById(R.id.btn_notification).performClick();
        assertEquals(!notifications, AppProperty.getInstance().isNotificationEnabled());
        shadowOf(Looper.getMainLooper()).idle();

        setting.findViewById(R.id.btn_mozibi).performClick();
        assertTrue(AppProperty.getInstance().isMozbiEnabled());
        // Robolectric records the permission request instead of showing a dialog. The denial is
        // then passed in by hand with request code 0.
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, shadowOf(setting).getLastRequestedPermission().requestedPermissions[0]);
        setting.onRequestPermissionsResult(0, new String[] {Manifest.permission.ACCESS_COARSE_LOCATION}, new int[] {PackageManager.PERMISSION_DENIED});
        assertFalse(AppProperty.getInstance().isMozbiEnabled());
        // The denial must also set the junipen_toggle label back to OFF.
        assertEquals("OFF", ((TextView) setting.findViewById(R.id.junipen_toggle)).getText().toString());

        Toolbar toolbar = (Toolbar) setting.findViewById(R.id.toolbar);
        // The navigation arrow is clicked by trying every ImageButton child of the toolbar,
        // because the test has no id for it.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(setting.isFinishing());
    }
}
