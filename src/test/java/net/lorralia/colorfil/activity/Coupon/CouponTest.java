/*
 * Robolectric test of the coupon screen against the local content server. It walks one user
 * through sign-in, code entry, coupon use, the ad-free state and the invite dialog. open builds
 * the screen, enter opens the code dialog and types a code, register sends a code and waits for
 * the dialog to close, rows turns the coupon list into text lines, and paletteAd reads whether a
 * new painting screen shows its ad. whileSpinning wraps every step that shows the wait spinner: it
 * pauses frame callbacks until the spinner is gone and then releases them.
 */
package net.lorralia.colorfil.activity.Coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

import contentserver.ContentServer;
import dmax.dialog.SpotsDialog;

import net.lorralia.colorfil.App;
import net.lorralia.colorfil.Flow;
import net.lorralia.colorfil.R;
import net.lorralia.colorfil.activity.main.InviteDialog;
import net.lorralia.colorfil.activity.painting.PaintingActivity;
import net.lorralia.colorfil.util.session.UserSession;

/**
 * Coupons: the first open signs in and lists the user's coupons; a code registers once, a wrong
 * one is refused and an empty one can't be sent; a used time coupon runs, keeps the app ad-free
 * across a restart and ends; invite opens its dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    @After
    public void stopServer() {
        ContentServer.stop();
    }

    /**
     * Joins the text of every TextView in each row and ends each row with a newline, so two
     * coupons read as two lines. Other views in a row are skipped, and an empty list gives an
     * empty string.
     */
    private static String rows(CouponActivity coupons) {
        LinearLayout list = (LinearLayout) coupons.findViewById(R.id.ll_dynamic_coupon);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                if (row.getChildAt(j) instanceof TextView) text.append(((TextView) row.getChildAt(j)).getText());
            }
            text.append('\n');
        }
        return text.toString();
    }

    private static MaterialDialog enter(CouponActivity coupons, String code) {
        coupons.findViewById(R.id.ll_input_coupon).performClick();
        // Idles the main looper so the dialog the click posts is showing before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog input = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue("the click is taken", input.isShowing());
        // Only types into the dialog's input, leaving the positive button for the caller to press
        // or check.
        input.getInputEditText().setText(code);
        return input;
    }

    /**
     * The wait spinner's animation loops frames at one instant, so frames wait for the clock
     * while it shows, and only then.
     */
    private static void whileSpinning(Runnable action) {
        ShadowChoreographer.setPaused(true);
        action.run();
        // The wait ends once the newest dialog is no longer a showing SpotsDialog; frames stay
        // paused until then.
        Flow.until("the spinner to close", () -> !(ShadowDialog.getLatestDialog() instanceof SpotsDialog)
                || !ShadowDialog.getLatestDialog().isShowing());
        ShadowChoreographer.setPaused(false);
    }

    private static CouponActivity open() {
        // A one-element array lets the lambda hand the built activity out, since a lambda can only
        // capture effectively final locals.
        CouponActivity[] coupons = new CouponActivity[1];
        whileSpinning(() -> coupons[0] = Robolectric.buildActivity(CouponActivity.class).setup().get());
        return coupons[0];
    }

    private static void register(CouponActivity coupons, String code) {
        MaterialDialog valid = enter(coupons, code);
        whileSpinning(valid.getActionButton(DialogAction.POSITIVE)::performClick);
        // The dialog closes only when the code is accepted; a refused code leaves it showing, as
        // the test checks.
        Flow.until("the registration", () -> !valid.isShowing());
    }

    /** Whether a painting screen opened now shows the ad on its first palettes. */
    private static int paletteAd() {
        // Opens painting 6 and clicks ll_original, then returns ll_ad's visibility: the test
        // expects View.GONE while ad-free and View.VISIBLE once ads are back.
        Intent intent = new Intent(App.getContext(), PaintingActivity.class).putExtra("id", "6");
        PaintingActivity painting = Robolectric.buildActivity(PaintingActivity.class, intent).setup().get();
        painting.findViewById(R.id.ll_original).performClick();
        return painting.findViewById(R.id.ll_ad).getVisibility();
    }

    @Test
    public void signInRegisterUseAndInvite() throws Exception {
        ContentServer.start();
        Flow.openMain();
        // Two time coupons are issued on the server: 3 days, which is 3 × 86400 = 259200 seconds,
        // and 10 seconds, each with its label.
        String days = ContentServer.issueCoupon("time", 3 * 86400, "3 days");
        String seconds = ContentServer.issueCoupon("time", 10, "10 seconds");

        CouponActivity coupons = open();
        // Opening the screen must sign in, which leaves a user id in the session.
        assertNotNull("the sign-in", UserSession.getInstance().getUid());

        MaterialDialog input = enter(coupons, "");
        // An empty code keeps the positive button disabled, so it can't be sent.
        assertFalse(input.getActionButton(DialogAction.POSITIVE).isEnabled());
        input.getInputEditText().setText("ZZZZZZZZZZZZZZZZ");
        // Sixteen typed characters are shown as four groups of four joined by dashes.
        assertEquals("ZZZZ-ZZZZ-ZZZZ-ZZZZ", input.getInputEditText().getText().toString());
        whileSpinning(input.getActionButton(DialogAction.POSITIVE)::performClick);
        Flow.until("the refusal", () -> ShadowToast.getLatestToast() != null);
        assertEquals(App.getContext().getString(R.string.coupon_fail), ShadowToast.getTextOfLatestToast());
        // A refused code leaves the dialog open, so it is dismissed by hand before the next code
        // is entered.
        assertTrue(input.isShowing());
        input.dismiss();

        register(coupons, days);
        register(coupons, seconds);
        // Each row reads label, state and uses left; the ten-second coupon shows as 0 hours.
        assertEquals("3 days - use1 left\n0 hours - use1 left\n", rows(coupons));

        CouponActivity reopened = open();
        Flow.until("the list", () -> !rows(reopened).isEmpty());
        LinearLayout list = (LinearLayout) reopened.findViewById(R.id.ll_dynamic_coupon);
        // The second row is the ten-second coupon; using it asks for a confirmation first, which
        // is accepted next.
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Flow.until("the coupon's time", () -> rows(reopened).contains("running"));
        assertEquals("3 days - use1 left\n0 hours running1 left\n", rows(reopened));
        // Using the coupon must set the static ad-free flag.
        assertTrue(App.isAdFree);

        // The process starts over: the flag starts false, and the stored end brings it back.
        App.isAdFree = false;
        // A painting screen opened now must hide its palette ad, because the stored coupon end is
        // still ahead.
        assertEquals("ad-free after a restart", View.GONE, paletteAd());

        // Waits in real time until the stored coupon end has passed, up to the coupon's ten
        // seconds.
        Flow.until("the end of the coupon's time", () -> System.currentTimeMillis() > UserSession.getInstance().getCouponEnd());
        assertEquals("the ads are back at the end", View.VISIBLE, paletteAd());
        CouponActivity ended = open();
        Flow.until("the list", () -> !rows(ended).isEmpty());
        // A used coupon whose time has ended drops from the list, leaving only the unused 3-day
        // one.
        assertEquals("3 days - use1 left\n", rows(ended));

        // The invite row must open an InviteDialog that is showing and has its close button.
        reopened.findViewById(R.id.ll_invite).performClick();
        Dialog invite = ShadowDialog.getLatestDialog();
        assertTrue(invite instanceof InviteDialog);
        assertTrue(invite.isShowing());
        assertNotNull(invite.findViewById(R.id.iv_close));
    }
}
