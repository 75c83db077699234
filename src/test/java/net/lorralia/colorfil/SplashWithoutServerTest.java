/*
 * Launches with the server down and no stored config and checks the need_network alert. It retries
 * once while the server is still down and expects a new alert, then starts the server and retries
 * until MainActivity is reached.
 */
package net.lorralia.colorfil;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import contentserver.ContentServer;

import net.lorralia.colorfil.activity.main.MainActivity;
import net.lorralia.colorfil.activity.splash.SplashActivity;

/**
 * First start while the content server can't be reached and no config was ever stored.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashWithoutServerTest {

    @After
    public void stopServer() {
        ContentServer.stop();
    }

    @Test
    public void needNetworkDialogRetriesUntilTheServerAnswers() throws Exception {
        Flow.grantStorage();
        SplashActivity splash = Flow.launch();
        Flow.until("need_network", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.need_network),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The identity check against the first dialog ends the wait only on a new alert from the
        // failed retry, not on the one just clicked.
        Flow.until("need_network again", () -> ShadowDialog.getLatestDialog() != dialog
                && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        // The server is started before the click so that this retry reaches it.
        ContentServer.start();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Flow.until("MainActivity", () -> Flow.started(splash) != null);
        assertEquals(MainActivity.class.getName(), Flow.started(splash).getComponent().getClassName());
    }
}
