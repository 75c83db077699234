/*
 * Connects MainActivity's view fields and click handlers to the views in its layout. The
 * constructor finds each view by id inside source, casts it to the field's type and stores it on
 * the target. For clickable views it also installs a debouncing listener that calls the matching
 * target method, and keeps a reference to each of those views. unbind later uses those references
 * to clear the listeners, then nulls every target field and drops the target. The type parameter
 * lets a subclass of MainActivity be bound the same way.
 */
package net.lorralia.colorfil.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lorralia.colorfil.R;
import net.lorralia.colorfil.view.slidingtab.SlidingTabLayout;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, which treats null here as a sign the bindings
   * were already cleared.
   */
  protected T target;

  /**
   * These clickable views are kept only so unbind can remove their listeners. The navigation icon
   * has no field on the target, so naviButton is its only reference.
   */
  private View coinLayout;
  private View storeButton;
  private View menuLayout;
  private View continueButton;
  private View duplicateButton;
  private View newButton;
  private View shareButton;
  private View gallerySaveButton;
  private View deleteButton;
  private View cancelButton;
  private View naviButton;

  /**
   * Must run on the main thread, after the target's layout exists under source.
   */
  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has a different type. The
    // quoted text names the field in that error message.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
    View view;
    // findRequiredView is used when a view both fills a field and gets a listener. castView then
    // checks its type separately, and the same view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.rl_coin, "field 'mRLcoin' and method 'goCoin'");
    target.mRLcoin = Utils.castView(view, R.id.rl_coin, "field 'mRLcoin'", RelativeLayout.class);
    coinLayout = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // fast double tap calls the handler only once. The flag is shared, so taps on two different
    // buttons in that window also fire only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goCoin();
      }
    });
    target.mTVcoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'mTVcoin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_store, "field 'mIVstore' and method 'goStore'");
    target.mIVstore = Utils.castView(view, R.id.iv_store, "field 'mIVstore'", ImageView.class);
    storeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goStore();
      }
    });
    target.mLLbanner = Utils.findRequiredViewAsType(source, R.id.ll_banner, "field 'mLLbanner'", LinearLayout.class);
    target.mBannerRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_banner, "field 'mBannerRecyclerView'", RecyclerView.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    view = Utils.findRequiredView(source, R.id.menu, "field 'menu' and method 'closeMenu'");
    target.menu = Utils.castView(view, R.id.menu, "field 'menu'", LinearLayout.class);
    menuLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeMenu();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onMenuContinueClick'");
    target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", TextView.class);
    continueButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // These menu handlers receive the clicked view, while goCoin, goStore, closeMenu and
        // onMenuSaveToGallery take no argument.
        target.onMenuContinueClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_duplicate, "field 'btnDuplicate' and method 'onMenuDuplicateClick'");
    target.btnDuplicate = Utils.castView(view, R.id.btn_duplicate, "field 'btnDuplicate'", TextView.class);
    duplicateButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuDuplicateClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_new, "field 'btnNew' and method 'onMenuNewClick'");
    target.btnNew = Utils.castView(view, R.id.btn_new, "field 'btnNew'", TextView.class);
    newButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuNewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onMenuShareClick'");
    target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", TextView.class);
    shareButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuShareClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_gallery_save, "field 'btnGallerySave' and method 'onMenuSaveToGallery'");
    target.btnGallerySave = Utils.castView(view, R.id.btn_gallery_save, "field 'btnGallerySave'", TextView.class);
    gallerySaveButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuSaveToGallery();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onMenuDeleteClick'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", TextView.class);
    deleteButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuDeleteClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onMenuCancelClick'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    cancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuCancelClick(v);
      }
    });
    // The navigation icon gets only a click handler; no target field stores it.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_navi, "method 'goHome'");
    naviButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goHome();
      }
    });
  }

  /**
   * Subclasses that override this must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the target release the views.
    target.mTabLayout = null;
    target.mPager = null;
    target.mRLcoin = null;
    target.mTVcoin = null;
    target.mIVstore = null;
    target.mLLbanner = null;
    target.mBannerRecyclerView = null;
    target.navigationView = null;
    target.menu = null;
    target.btnContinue = null;
    target.btnDuplicate = null;
    target.btnNew = null;
    target.btnShare = null;
    target.btnGallerySave = null;
    target.btnDelete = null;
    target.btnCancel = null;

    // Each listener calls a target method, so removing it breaks the link from the view back to
    // the target. The views are nulled afterwards so they can be released as well.
    coinLayout.setOnClickListener(null);
    coinLayout = null;
    storeButton.setOnClickListener(null);
    storeButton = null;
    menuLayout.setOnClickListener(null);
    menuLayout = null;
    continueButton.setOnClickListener(null);
    continueButton = null;
    duplicateButton.setOnClickListener(null);
    duplicateButton = null;
    newButton.setOnClickListener(null);
    newButton = null;
    shareButton.setOnClickListener(null);
    shareButton = null;
    gallerySaveButton.setOnClickListener(null);
    gallerySaveButton = null;
    deleteButton.setOnClickListener(null);
    deleteButton = null;
    cancelButton.setOnClickListener(null);
    cancelButton = null;
    naviButton.setOnClickListener(null);
    naviButton = null;

    // Cleared last, because it is the flag checked at the start: any later call throws.
    this.target = null;
  }
}
