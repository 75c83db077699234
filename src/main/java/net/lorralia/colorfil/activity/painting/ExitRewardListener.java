/*
 * A dialog button handler that flags a coin reward and finishes the painting screen; its activity
 * field must be set before any click.
 */
package net.lorralia.colorfil.activity.painting;

import android.content.DialogInterface;

class ExitRewardListener
  implements DialogInterface.OnClickListener
{
  PaintingActivity activity;
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // shouldRewardCoin is set before finishWithResult runs.
    this.activity.shouldRewardCoin = true;
    dialog.dismiss();
    this.activity.finishWithResult();
  }
}
