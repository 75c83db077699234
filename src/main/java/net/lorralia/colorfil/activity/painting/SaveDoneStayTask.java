/*
 * Runs 700 ms after a successful save when longDelay is false, reaching the animator through
 * SaveDoneTask and SaveTask. Dismissal needs a non-null animator and a shown popup view, so a
 * popup that is already closed is left alone.
 */
package net.lorralia.colorfil.activity.painting;

import android.view.View;

/**
 * Delayed step of the short-delay path. It closes the popup only, and the activity stays open.
 */
class SaveDoneStayTask
  implements Runnable
{
  final SaveDoneTask owner;
  
  SaveDoneStayTask(SaveDoneTask owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void run()
  {
    // A dismiss failure with IllegalArgumentException is logged and otherwise ignored.
    try
    {
      if (this.owner.owner.animator != null)
      {
        View popupView = this.owner.owner.animator.getPopupView();
        if ((popupView != null) && (popupView.isShown())) {
          this.owner.owner.animator.dismissPopup();
        }
      }
    }
    catch (IllegalArgumentException exception)
    {
      exception.printStackTrace();
    }
  }
}
