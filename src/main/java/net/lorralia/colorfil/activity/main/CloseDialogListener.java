package net.lorralia.colorfil.activity.main;

import android.content.DialogInterface;

/**
 * Button handler that only dismisses the dialog. No activity state changes.
 */
class CloseDialogListener
  implements DialogInterface.OnClickListener
{
  final MainActivity activity;
  
  CloseDialogListener(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
