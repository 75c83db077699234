/*
 * Connects PurchaseActivity's annotated fields to views found under a root view and sends taps on
 * six views to the matching handler methods. The constructor looks up each required view and casts
 * it to its field type. It keeps the clickable views in private fields so that unbind can detach
 * their listeners later. unbind clears every bound field, removes the listeners and drops the
 * target, and it can run only once.
 */
package net.lorralia.colorfil.activity.purchase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lorralia.colorfil.R;

public class PurchaseActivity_ViewBinding<T extends PurchaseActivity> implements Unbinder {
  protected T target;

  private View viewAd;

  private View viewYear;

  private View viewMonth;

  private View viewHalfMonth;

  private View viewWeek;

  private View viewClose;

  @UiThread
  public PurchaseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup fails if the id is missing or the view has the wrong type. The description string
    // names the field in that error.
    target.tvWeeklyPrice = Utils.findRequiredViewAsType(source, R.id.txt_weekly, "field 'tvWeeklyPrice'", TextView.class);
    target.tvMonthlyPrice = Utils.findRequiredViewAsType(source, R.id.txt_monthly, "field 'tvMonthlyPrice'", TextView.class);
    target.tvYearlyPrice = Utils.findRequiredViewAsType(source, R.id.txt_yearly, "field 'tvYearlyPrice'", TextView.class);
    target.tvhalfMonthPrice = Utils.findRequiredViewAsType(source, R.id.txt_half_month, "field 'tvhalfMonthPrice'", TextView.class);
    target.tvhalfMonthSalePrice = Utils.findRequiredViewAsType(source, R.id.txt_half_month_sale, "field 'tvhalfMonthSalePrice'", TextView.class);
    // tv_ad is both a field and a click target, so it is found once, then cast for the field and
    // wired to goAd.
    view = Utils.findRequiredView(source, R.id.tv_ad, "field 'tvAd' and method 'goAd'");
    target.tvAd = Utils.castView(view, R.id.tv_ad, "field 'tvAd'", TextView.class);
    viewAd = view;
    // DebouncingOnClickListener collapses rapid repeat taps, so a double tap calls the handler
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goAd();
      }
    });
    target.mIVimage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mIVimage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_1month, "field 'mLLmonth' and method 'on1MonthClick'");
    target.mLLmonth = Utils.castView(view, R.id.btn_1month, "field 'mLLmonth'", LinearLayout.class);
    viewMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.on1MonthClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_half_month, "field 'mLLhalfMonth' and method 'onHalfMonthClick'");
    target.mLLhalfMonth = Utils.castView(view, R.id.btn_half_month, "field 'mLLhalfMonth'", LinearLayout.class);
    viewHalfMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHalfMonthClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_7day, "field 'mLL7day' and method 'onWeekClick'");
    target.mLL7day = Utils.castView(view, R.id.btn_7day, "field 'mLL7day'", LinearLayout.class);
    viewWeek = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWeekClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_1year, "field 'mLLyear' and method 'on1YearClick'");
    target.mLLyear = Utils.castView(view, R.id.btn_1year, "field 'mLLyear'", LinearLayout.class);
    viewYear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.on1YearClick();
      }
    });
    target.mRLyear = Utils.findRequiredViewAsType(source, R.id.rl_year, "field 'mRLyear'", RelativeLayout.class);
    // The close button has no field, only a handler, so only its listener reference is kept.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'close'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the last step below has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields means the activity no longer holds these views after unbinding.
    target.tvWeeklyPrice = null;
    target.tvMonthlyPrice = null;
    target.tvYearlyPrice = null;
    target.tvhalfMonthPrice = null;
    target.tvhalfMonthSalePrice = null;
    target.tvAd = null;
    target.mIVimage = null;
    target.mLLmonth = null;
    target.mLLhalfMonth = null;
    target.mLL7day = null;
    target.mLLyear = null;
    target.mRLyear = null;

    // Removing each listener breaks the link from the view back to target through the anonymous
    // handler.
    viewAd.setOnClickListener(null);
    viewAd = null;
    viewMonth.setOnClickListener(null);
    viewMonth = null;
    viewHalfMonth.setOnClickListener(null);
    viewHalfMonth = null;
    viewWeek.setOnClickListener(null);
    viewWeek = null;
    viewYear.setOnClickListener(null);
    viewYear = null;
    viewClose.setOnClickListener(null);
    viewClose = null;

    this.target = null;
  }
}
