/*
 * Wires the credit screen's btn_close view to CreditActivity.close() through a debouncing click
 * listener, and undoes that wiring in unbind(). The constructor keeps the target and the found
 * view. unbind() clears the listener and both references. A second unbind() throws
 * IllegalStateException because target is already null.
 */
package net.lorralia.colorfil.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lorralia.colorfil.R;

public class CreditActivity_ViewBinding<T extends CreditActivity> implements Unbinder {
  protected T target;

  private View closeView;

  @UiThread
  public CreditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    closeView.setOnClickListener(null);
    closeView = null;

    this.target = null;
  }
}
