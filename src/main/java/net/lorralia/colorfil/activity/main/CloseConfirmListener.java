/*
 * Dialog button handler that dismisses the dialog whichever button was pressed; it keeps the
 * activity but takes no other action.
 */
package net.lorralia.colorfil.activity.main;

import android.content.DialogInterface;

class CloseConfirmListener
  implements DialogInterface.OnClickListener
{
  final MainActivity activity;
  
  CloseConfirmListener(MainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
