/*
 * UI-thread step after a failed unzip: closes the loading dialog and shows an error toast.
 */
package net.lorralia.colorfil.activity.main;

import net.lorralia.colorfil.util.WhiteToast;

class UnzipFailTask
  implements Runnable
{
  final UnzipFinishListener listener;
  final long errorCode;
  
  UnzipFailTask(UnzipFinishListener listener, long errorCode)
  {
    this.listener = listener;
    this.errorCode = errorCode;
  }
  
  @Override
  public void run()
  {
    try
    {
      if ((this.listener.activity.loadingDialog != null) && (this.listener.activity.loadingDialog.isShowing())) {
        this.listener.activity.loadingDialog.dismiss();
      }
    }
    catch (IllegalArgumentException e)
    {
      e.printStackTrace();
    }
    // A value of -1 is shown as no space left; any other value is shown as a load failure.
    if (this.errorCode == -1L) {
      new WhiteToast("No space left on device.", 1);
    } else {
      new WhiteToast("Image file load failed.", 1);
    }
  }
}
