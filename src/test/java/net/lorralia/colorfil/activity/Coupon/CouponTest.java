package net.lorralia.colorfil.activity.Coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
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

import net.lorralia.colorfil.App;
import net.lorralia.colorfil.Flow;
import net.lorralia.colorfil.R;
import net.lorralia.colorfil.activity.main.InviteDialog;
import net.lorralia.colorfil.util.session.UserSession;

/**
 * Coupons: the first open signs in and lists the user's coupons; a code registers once, a wrong
 * one is refused and an empty one can't be sent; a used time coupon runs; invite opens its dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    @After
    public void stopServer() {
        ContentServer.stop();
    }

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
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog input = (MaterialDialog) ShadowDialog.getLatestDialog();
        input.getInputEditText().setText(code);
        return input;
    }

    @Test
    public void signInRegisterUseAndInvite() throws Exception {
        // The wait spinner's animation loops frames at one instant unless frames wait for the clock.
        ShadowChoreographer.setPaused(true);
        ContentServer.start();
        Flow.openMain();
        String code = ContentServer.issueCoupon("time", 7200, "2 hours");

        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class).setup().get();
        Flow.until("the sign-in", () -> UserSession.getInstance().getUid() != null);

        MaterialDialog input = enter(coupons, "");
        assertFalse(input.getActionButton(DialogAction.POSITIVE).isEnabled());
        input.getInputEditText().setText("ZZZZZZZZZZZZZZZZ");
        assertEquals("ZZZZ-ZZZZ-ZZZZ-ZZZZ", input.getInputEditText().getText().toString());
        input.getActionButton(DialogAction.POSITIVE).performClick();
        Flow.until("the refusal", () -> ShadowToast.getLatestToast() != null);
        assertEquals(App.getContext().getString(R.string.coupon_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(input.isShowing());
        input.dismiss();

        MaterialDialog valid = enter(coupons, code);
        valid.getActionButton(DialogAction.POSITIVE).performClick();
        Flow.until("the registration", () -> !valid.isShowing());
        assertEquals("2 hours - use1 left\n", rows(coupons));

        CouponActivity reopened = Robolectric.buildActivity(CouponActivity.class).setup().get();
        Flow.until("the list", () -> !rows(reopened).isEmpty());
        LinearLayout list = (LinearLayout) reopened.findViewById(R.id.ll_dynamic_coupon);
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Flow.until("the coupon's time", () -> rows(reopened).contains("running"));
        assertEquals("2 hours running\n", rows(reopened));
        assertTrue(App.isAdFree);

        reopened.findViewById(R.id.ll_invite).performClick();
        Dialog invite = ShadowDialog.getLatestDialog();
        assertTrue(invite instanceof InviteDialog);
        assertTrue(invite.isShowing());
        assertNotNull(invite.findViewById(R.id.iv_close));
    }
}
