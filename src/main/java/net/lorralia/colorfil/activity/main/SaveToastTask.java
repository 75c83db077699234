package net.lorralia.colorfil.activity.main;

import android.widget.Toast;

/**
 * Shows the saved name on the UI thread.
 */
class SaveToastTask
  implements Runnable
{
  final SaveToGalleryListener listener;
  final String name;
  
  SaveToastTask(SaveToGalleryListener paramSaveToGalleryListener, String paramString)
  {
    this.listener = paramSaveToGalleryListener;
    this.name = paramString;
  }
  
  @Override
  public void run()
  {
    // A duration of 0 is Toast.LENGTH_SHORT.
    Toast.makeText(this.listener.task.activity, this.name + " saved", 0).show();
  }
}
