/*
 * Binds the settings screen's views to SettingActivity with ButterKnife. The constructor looks up
 * the two OnOffButton toggles and stores them in the activity's fields. It also routes clicks on
 * btn_notification and btn_mozibi to toggleNotification and toggleJuniPen through debouncing
 * listeners. unbind() undoes all of this once: it nulls the fields, removes both listeners and
 * drops the target.
 */
package net.lorralia.colorfil.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lorralia.colorfil.R;
import net.lorralia.colorfil.view.OnOffButton;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener; this button is a different view from the
   * notification_toggle field.
   */
  private View viewBtnNotification;

  private View viewBtnMozibi;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or has the wrong type, and the quoted text
    // names the field in that error.
    target.toggleNotification = Utils.findRequiredViewAsType(source, R.id.notification_toggle, "field 'toggleNotification'", OnOffButton.class);
    target.toggleJuniPen = Utils.findRequiredViewAsType(source, R.id.junipen_toggle, "field 'toggleJuniPen'", OnOffButton.class);
    view = Utils.findRequiredView(source, R.id.btn_notification, "method 'toggleNotification'");
    viewBtnNotification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleNotification();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mozibi, "method 'toggleJuniPen'");
    viewBtnMozibi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleJuniPen();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toggleNotification = null;
    target.toggleJuniPen = null;

    viewBtnNotification.setOnClickListener(null);
    viewBtnNotification = null;
    viewBtnMozibi.setOnClickListener(null);
    viewBtnMozibi = null;

    this.target = null;
  }
}
