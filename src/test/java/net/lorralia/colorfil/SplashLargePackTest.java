/*
 * Makes the thumbnail pack 21,000,000 bytes larger and waits for the Wi-Fi alert. It checks that
 * no thumbnail file appears while the alert is open, then confirms the alert and follows the
 * download to MainActivity.
 */
package net.lorralia.colorfil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import contentserver.ContentServer;

import net.lorralia.colorfil.activity.main.MainActivity;
import net.lorralia.colorfil.activity.splash.SplashActivity;

/**
 * A thumbnail pack over 20 MB waits for the Wi-Fi warning to close before it is fetched.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashLargePackTest {

    @After
    public void stopServer() {
        ContentServer.stop();
    }

    @Test
    public void wifiWarningComesBeforeTheDownload() throws Exception {
        ContentServer.start();
        ContentServer.packExtraBytes = 21000000;
        Flow.grantStorage();
        SplashActivity splash = Flow.launch();
        Flow.until("Wi-Fi warning", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.need_wifi_text),
                ((TextView) warning.findViewById(android.R.id.message)).getText().toString());
        // Gives worker threads half a second of real time; the thumbnail must still be missing
        // after it.
        Thread.sleep(500);
        assertFalse("nothing is unzipped before the warning closes", new File(App.getThumbDirectory(), "thumb_1.png").exists());

        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Flow.until("progress dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog progress = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The maximum is compared with a fixed 21 + 12, so changing packExtraBytes above means
        // changing this value as well.
        assertEquals(21 + 12, progress.getMaxProgress());
        Flow.until("MainActivity", () -> Flow.started(splash) != null);
        assertEquals(MainActivity.class.getName(), Flow.started(splash).getComponent().getClassName());
        // The thumbnail exists only now, so it was unzipped after the alert was confirmed.
        assertTrue(new File(App.getThumbDirectory(), "thumb_1.png").exists());
    }
}
