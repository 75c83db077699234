/*
 * Connects CouponActivity's annotated fields and click methods to its views. The constructor looks
 * up the two coupon layouts and three clickable views by id, keeps the clickables, and attaches
 * debouncing listeners that call close, onInviteClick and onInputCouponClik. unbind reverses every
 * step.
 */
package net.lorralia.colorfil.activity.Coupon;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lorralia.colorfil.R;

public class CouponActivity_ViewBinding implements Unbinder {
  private CouponActivity target;

  private View closeView;

  private View inviteView;

  private View inputCouponView;

  public CouponActivity_ViewBinding(CouponActivity target) {
    // Uses the window's decor view as the root for all id lookups.
    this(target, target.getWindow().getDecorView());
  }

  public CouponActivity_ViewBinding(final CouponActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or of another type; the quoted text names the
    // field in that error.
    target.mLLdynamicCoupon = Utils.findRequiredViewAsType(source, R.id.ll_dynamic_coupon, "field 'mLLdynamicCoupon'", LinearLayout.class);
    target.mLLsub = Utils.findRequiredViewAsType(source, R.id.ll_sub, "field 'mLLsub'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invite, "method 'onInviteClick'");
    inviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInviteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_input_coupon, "method 'onInputCouponClik'");
    inputCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInputCouponClik();
      }
    });
  }

  @Override
  public void unbind() {
    CouponActivity target = this.target;
    // The target is cleared first, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLLdynamicCoupon = null;
    target.mLLsub = null;

    // Removing the listeners drops their references to the activity.
    closeView.setOnClickListener(null);
    closeView = null;
    inviteView.setOnClickListener(null);
    inviteView = null;
    inputCouponView.setOnClickListener(null);
    inputCouponView = null;
  }
}
