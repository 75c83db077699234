/*
 * UI-thread error step of SaveTask for general exceptions. It clears Glide's memory cache and,
 * while fewer than three failures are counted, puts the button into its -1 error state.
 */
package net.lorralia.colorfil.activity.painting;


import com.bumptech.glide.Glide;

/**
 * Posted to the UI thread after a non-memory exception while saving the painting images.
 */
class SaveErrorTask
  implements Runnable
{
  final SaveTask owner;
  
  SaveErrorTask(SaveTask owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void run()
  {
    Glide.get(this.owner.activity).clearMemory();
    // saveProgress already counts this failure. From the third failure on, the button keeps its
    // current state.
    if (this.owner.activity.saveProgress < 3) {
      this.owner.button.setProgress(-1);
    }
  }
}
