/*
 * Closes any showing loading dialog and shows an error toast for a failed image load.
 */
package net.lorralia.colorfil.activity.main;

import net.lorralia.colorfil.util.WhiteToast;

class ImageErrorTask
  implements Runnable
{
  final MainActivity activity;
  final int errorCode;
  
  ImageErrorTask(MainActivity activity, int errorCode)
  {
    this.activity = activity;
    this.errorCode = errorCode;
  }
  
  @Override
  public void run()
  {
    if ((this.activity.loadingDialog != null) && (this.activity.loadingDialog.isShowing())) {
      this.activity.loadingDialog.dismiss();
    }
    // Code -1 is reported as no space left; any other code gets the generic load failure message.
    if (this.errorCode == -1) {
      new WhiteToast("No space left on device.", 1);
    } else {
      new WhiteToast("Image file load failed.", 1);
    }
  }
}
