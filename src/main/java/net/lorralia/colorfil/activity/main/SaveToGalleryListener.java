/*
 * Receives SaveGalleryManager results; after a successful save while the activity is resumed it
 * posts a toast naming the file, and it ignores failures.
 */
package net.lorralia.colorfil.activity.main;

import net.lorralia.colorfil.util.File.SaveGalleryManager;

class SaveToGalleryListener
  implements SaveGalleryManager.OnSaveManagerListener
{
  final SaveToGalleryTask task;
  
  SaveToGalleryListener(SaveToGalleryTask task)
  {
    this.task = task;
  }
  
  @Override
  public void onSaved(String name)
  {
    if (this.task.activity.resumed) {
      this.task.activity.runOnUiThread(new SaveToastTask(this, name));
    }
  }
  
  @Override
  public void onSaveFailed() {}
}
