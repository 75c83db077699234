/*
 * Runs from SaveDoneTask's Handler 1000 ms after a successful save with longDelay set, reaching
 * the animator and the activity through two owner hops, SaveDoneTask and then SaveTask. The popup
 * is dismissed only if its view exists and is on screen, while finishWithResult runs in every
 * case.
 */
package net.lorralia.colorfil.activity.painting;

import android.view.View;

/**
 * Delayed step of the long-delay path. It closes the popup, then leaves the painting screen.
 */
class SaveDoneExitTask
  implements Runnable
{
  final SaveDoneTask owner;
  
  SaveDoneExitTask(SaveDoneTask owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void run()
  {
    // An IllegalArgumentException while dismissing is only logged, so finishWithResult below still
    // runs.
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
    this.owner.owner.activity.finishWithResult();
  }
}
