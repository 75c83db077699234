/*
 * UI-thread step that opens the unzipped painting whose id the listener holds, once unzipping has
 * succeeded.
 */
package net.lorralia.colorfil.activity.main;

class UnzipCompleteTask
  implements Runnable
{
  final UnzipFinishListener listener;
  
  UnzipCompleteTask(UnzipFinishListener listener)
  {
    this.listener = listener;
  }
  
  @Override
  public void run()
  {
    this.listener.activity.openUnzippedPainting(this.listener.id);
  }
}
