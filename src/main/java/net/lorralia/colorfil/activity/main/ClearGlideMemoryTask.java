/*
 * Empties Glide's in-memory image cache; SaveToGalleryTask posts this to the UI thread after
 * running out of memory.
 */
package net.lorralia.colorfil.activity.main;

import com.bumptech.glide.Glide;

class ClearGlideMemoryTask
  implements Runnable
{
  final SaveToGalleryTask task;
  
  ClearGlideMemoryTask(SaveToGalleryTask task)
  {
    this.task = task;
  }
  
  @Override
  public void run()
  {
    Glide.get(this.task.activity).clearMemory();
  }
}
