/*
 * Sets the server's latest version code to 2, then checks that the alert shows the update message
 * and that its positive button finishes the splash without starting another screen.
 */
package net.lorralia.colorfil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import contentserver.ContentServer;

import net.lorralia.colorfil.activity.splash.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashUpdateTest {

    @After
    public void stopServer() {
        ContentServer.stop();
    }

    @Test
    public void newerVersionShowsTheUpdateDialogAndClosingItClosesTheApp() throws Exception {
        ContentServer.start();
        ContentServer.latestVersionCode = 2;
        Flow.grantStorage();
        SplashActivity splash = Flow.launch();
        Flow.until("update dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("A new version of the app is available.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Flow.until("splash closed", splash::isFinishing);
        // Null: nothing was started, so the app ends here instead of going on to the main screen.
        assertNull(Flow.started(splash));
    }
}
