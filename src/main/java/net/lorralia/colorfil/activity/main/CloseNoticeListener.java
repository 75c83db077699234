/*
 * Button handler whose only effect is dismissing the dialog, whatever button index arrives; the
 * activity reference is kept unused.
 */
package net.lorralia.colorfil.activity.main;

import android.content.DialogInterface;

class CloseNoticeListener
  implements DialogInterface.OnClickListener
{
  final MainActivity activity;
  
  CloseNoticeListener(MainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
