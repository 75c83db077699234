/*
 * Connects AdsActivity's annotated fields to the views in its layout by id. It wires the ad button
 * to onAdClick and the close button to close through debouncing click listeners. The constructor
 * fills the fields, and unbind reverses this by clearing the fields, removing both click listeners
 * and dropping the target. A second unbind throws IllegalStateException.
 */
package net.lorralia.colorfil.activity.Ads;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lorralia.colorfil.R;

public class AdsActivity_ViewBinding<T extends AdsActivity>  implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener set on this view.
   */
  private View viewBtnAdFree;

  /**
   * btn_close has no field in the activity, so this is the only reference unbind has to detach its
   * listener.
   */
  private View viewBtnClose;

  @UiThread
  public AdsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The findRequiredView calls throw when an id is missing from the layout, so the activity
    // never receives a null view here.
    target.mIVimage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mIVimage'", ImageView.class);
    target.mTVtitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTVtitle'", TextView.class);
    // btn_ad_free serves both as the mRLad field and as the onAdClick target, so one lookup covers
    // both.
    view = Utils.findRequiredView(source, R.id.btn_ad_free, "field 'mRLad' and method 'onAdClick'");
    target.mRLad = Utils.castView(view, R.id.btn_ad_free, "field 'mRLad'", RelativeLayout.class);
    viewBtnAdFree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAdClick();
      }
    });
    target.mTVad = Utils.findRequiredViewAsType(source, R.id.tv_ad, "field 'mTVad'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'close'");
    viewBtnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIVimage = null;
    target.mTVtitle = null;
    target.mRLad = null;
    target.mTVad = null;
    target.mProgressBar = null;

    viewBtnAdFree.setOnClickListener(null);
    viewBtnAdFree = null;
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;

    this.target = null;
  }
}
