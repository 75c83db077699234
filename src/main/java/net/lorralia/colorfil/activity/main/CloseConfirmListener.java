package net.lorralia.colorfil.activity.main;

import android.content.DialogInterface;

/**
 * Button handler that only dismisses the dialog.
 */
class CloseConfirmListener
  implements DialogInterface.OnClickListener
{
  final MainActivity activity;
  
  CloseConfirmListener(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
