package net.lorralia.colorfil.activity.painting;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Posted to the UI thread after a non-memory exception while saving the painting images.
 */
class PaintingActivity$28$4
  implements Runnable
{
  final PaintingActivity$28 owner;
  
  PaintingActivity$28$4(PaintingActivity$28 owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void run()
  {
    Glide.get((Context)this.owner.activity).clearMemory();
    // saveProgress already counts this failure. From the third failure on, the button keeps its
    // current state.
    if (this.owner.activity.saveProgress < 3) {
      this.owner.button.setProgress(-1);
    }
  }
}
