/*
 * Runs the first launch against the content server with the monthly sale turned on. It then checks
 * for the progress dialog, the Realm row counts, the popular ids, the stored resource version and
 * the stored sale flag.
 */
package net.lorralia.colorfil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

import io.realm.Realm;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import contentserver.ContentServer;

import net.lorralia.colorfil.activity.main.MainActivity;
import net.lorralia.colorfil.activity.splash.SplashActivity;
import net.lorralia.colorfil.model.PopularItems;
import net.lorralia.colorfil.model.painting.PaintingCategoryForRealm;
import net.lorralia.colorfil.model.painting.PaintingItemForRealm;
import net.lorralia.colorfil.util.PropertyManager.AppProperty;

/**
 * First start with an empty database: config, update check, sale check, catalogue download with
 * its progress dialog, then the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashFirstStartTest {

    @After
    public void stopServer() {
        ContentServer.stop();
    }

    @Test
    public void downloadsTheCatalogueReadsTheSaleAndOpensMain() throws Exception {
        ContentServer.start();
        // Set before launch so the sale check sees it.
        ContentServer.monthlySale = true;
        Flow.grantStorage();
        SplashActivity splash = Flow.launch();
        Flow.until("MainActivity", () -> Flow.started(splash) != null);

        assertEquals(MainActivity.class.getName(), Flow.started(splash).getComponent().getClassName());
        boolean progressShown = false;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // A MaterialDialog with a maximum progress above zero counts as the download dialog;
            // one such dialog at any point during the run is enough.
            progressShown |= dialog instanceof MaterialDialog && ((MaterialDialog) dialog).getMaxProgress() > 0;
        }
        assertTrue(progressShown);
        Realm realm = Realm.getDefaultInstance();
        // These are the counts the test expects from the server's catalogue: 12 paintings, 3
        // categories and 4 popular ids.
        assertEquals(12, realm.where(PaintingItemForRealm.class).findAll().size());
        assertEquals(3, realm.where(PaintingCategoryForRealm.class).findAll().size());
        realm.close();
        assertEquals(4, PopularItems.getInstance().getItemIds().size());
        assertTrue(AppProperty.getInstance().getResourceVersion() > 0);
        // Polled rather than asserted once, because saleShow may still be written after
        // MainActivity has been started.
        Flow.until("sale flag", () -> RuntimeEnvironment.getApplication()
                .getSharedPreferences("AppProperty", Context.MODE_PRIVATE).getBoolean("saleShow", false));
    }
}
