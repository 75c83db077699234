/*
 * Handles the exit dialog's confirm button; the activity field has to be assigned after
 * construction, since no constructor sets it.
 */
package net.lorralia.colorfil.activity.painting;

import android.content.DialogInterface;

class ExitConfirmListener
  implements DialogInterface.OnClickListener
{
  PaintingActivity activity;
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // The dialog closes first, then the exit animation starts with true.
    dialog.dismiss();
    this.activity.showExitAnimation(true);
  }
}
