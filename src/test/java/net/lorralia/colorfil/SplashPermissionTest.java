/*
 * Launches without granting storage, denies both permissions, and checks what each button of the
 * explanation dialog does: the negative button finishes the splash and starts nothing, and the
 * positive button finishes it after opening the app's details page in Settings.
 */
package net.lorralia.colorfil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import net.lorralia.colorfil.activity.splash.SplashActivity;

/**
 * Storage denied: the explanation offers the app's settings page or leaving.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashPermissionTest {
    /**
     * Parallel to DENIED: one result per permission, in the same order.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int[] DENIED = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

    /**
     * Robolectric does not answer permission requests, so the denial is delivered straight to
     * onRequestPermissionsResult with the request code 1000 the splash used. The method returns
     * the explanation dialog while it is showing.
     */
    private static AlertDialog deny(SplashActivity splash) {
        Flow.until("permission request", () -> shadowOf(splash).getLastRequestedPermission() != null);
        assertEquals(1000, shadowOf(splash).getLastRequestedPermission().requestCode);
        // The permission request was recorded as a started activity. Removing it means
        // Flow.started later sees only what a dialog button starts.
        shadowOf(splash).getNextStartedActivity();
        splash.onRequestPermissionsResult(1000, STORAGE, DENIED);
        Flow.until("explanation", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.permission_info),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    @Test
    public void deniedStorageLeadsOut() {
        SplashActivity splash = Flow.launch();
        deny(splash).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Flow.until("splash closed", splash::isFinishing);
        // Null means the negative button started nothing.
        assertNull(Flow.started(splash));
    }

    @Test
    public void deniedStorageLeadsToTheAppSettings() {
        SplashActivity splash = Flow.launch();
        deny(splash).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Flow.until("splash closed", splash::isFinishing);
        Intent settings = Flow.started(splash);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + splash.getPackageName(), settings.getDataString());
    }
}
