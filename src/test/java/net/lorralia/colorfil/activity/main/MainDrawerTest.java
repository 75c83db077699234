/*
 * Drives the main screen's navigation drawer in a Robolectric test. It opens the drawer from the
 * toolbar, closes it with back, then taps each row of the navigation view's first header and
 * checks the intent the row started or the app property it changed. The tap helper clicks a header
 * row and takes the next recorded start from the activity's shadow, so each tap reads its own
 * intent. The content server is started inside the test and stopped after every test.
 */
package net.lorralia.colorfil.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import contentserver.ContentServer;

import net.lorralia.colorfil.Flow;
import net.lorralia.colorfil.R;
import net.lorralia.colorfil.activity.purchase.PurchaseActivity;
import net.lorralia.colorfil.util.PropertyManager.AppProperty;

@RunWith(RobolectricTestRunner.class)
public class MainDrawerTest {

    @After
    public void stopServer() {
        // Running this in @After means the server is stopped even when an assertion fails, so a
        // later test never finds one still running.
        ContentServer.stop();
    }

    private static Intent tap(MainActivity main, int row) {
        main.navigationView.getHeaderView(0).findViewById(row).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so consecutive taps
        // never see each other's intents. Rows that start nothing give null, which is why the
        // results of the notification and junipen taps are ignored.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void drawerOpensClosesAndEveryRowLeadsWhereItSays() throws Exception {
        ContentServer.start();
        MainActivity main = Flow.openMain();
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        Toolbar toolbar = (Toolbar) main.findViewById(R.id.toolbar);

        // The drawer toggle is found by type rather than by id: every ImageButton child of the
        // toolbar is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        Flow.until("drawer open", () -> {
            // computeScroll steps the drawer's slide animation each time the condition is checked;
            // without it the drawer can stay partly open and isDrawerOpen never changes.
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.START);
        });
        main.onBackPressed();
        Flow.until("drawer closed", () -> {
            drawer.computeScroll();
            return !drawer.isDrawerOpen(GravityCompat.START);
        });

        assertEquals("http://www.paintbook.example/help", tap(main, R.id.help).getDataString());
        // Feedback goes through a chooser, so the mail intent is the EXTRA_INTENT inside the
        // started intent, and the recipient is the scheme-specific part of its data.
        Intent mail = tap(main, R.id.send_feedback).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@paintbook.example", mail.getData().getSchemeSpecificPart());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("App: "));
        assertEquals("http://www.paintbook.example", tap(main, R.id.our_website).getDataString());
        // The store row's link must equal the toolbar_store string resource, so changing that
        // resource changes where the row leads.
        assertEquals(main.getString(R.string.toolbar_store), tap(main, R.id.store).getDataString());
        // Both the purchase icon and the subscribe row must start PurchaseActivity by explicit
        // component, not by an action.
        assertEquals(PurchaseActivity.class.getName(), tap(main, R.id.iv_purchase).getComponent().getClassName());
        assertEquals(PurchaseActivity.class.getName(), tap(main, R.id.ll_subcribe).getComponent().getClassName());
        assertEquals("http://www.paintbook.example/filter/#buy", tap(main, R.id.ll_subcribe_info).getDataString());
        assertEquals(Intent.ACTION_VIEW, tap(main, R.id.ll_app_info).getAction());
        assertEquals("v.1.0", ((TextView) main.navigationView.getHeaderView(0).findViewById(R.id.tv_version)).getText().toString());

        // The starting value is read first so the check holds for either default: one tap must
        // invert it.
        boolean notifications = AppProperty.getInstance().isNotificationEnabled();
        tap(main, R.id.notification);
        assertEquals(!notifications, AppProperty.getInstance().isNotificationEnabled());

        // The junipen setting must start disabled. The tap must enable it, request
        // READ_PHONE_STATE as the first permission, and show the toggle in the header.
        assertFalse(AppProperty.getInstance().isMozbiEnabled());
        tap(main, R.id.junipen);
        assertTrue(AppProperty.getInstance().isMozbiEnabled());
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(View.VISIBLE, main.navigationView.getHeaderView(0).findViewById(R.id.junipen_toggle).getVisibility());
    }
}
