/*
 * Shows a short toast with the saved name followed by "saved", reaching the activity through the
 * listener's task.
 */
package net.lorralia.colorfil.activity.main;

import android.widget.Toast;

class SaveToastTask
  implements Runnable
{
  final SaveToGalleryListener listener;
  final String name;
  
  SaveToastTask(SaveToGalleryListener listener, String name)
  {
    this.listener = listener;
    this.name = name;
  }
  
  @Override
  public void run()
  {
    Toast.makeText(this.listener.task.activity, this.name + " saved", Toast.LENGTH_SHORT).show();
  }
}
