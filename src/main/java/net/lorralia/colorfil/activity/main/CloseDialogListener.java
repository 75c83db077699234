/*
 * Click handler that dismisses the dialog for any button, with no further effect beyond holding
 * the activity reference.
 */
package net.lorralia.colorfil.activity.main;

import android.content.DialogInterface;

class CloseDialogListener
  implements DialogInterface.OnClickListener
{
  final MainActivity activity;
  
  CloseDialogListener(MainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
