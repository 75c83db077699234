package net.lorralia.colorfil.activity.main;

import android.content.DialogInterface;

/**
 * Button handler that only dismisses the notice dialog.
 */
class CloseNoticeListener
  implements DialogInterface.OnClickListener
{
  final MainActivity activity;
  
  CloseNoticeListener(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
