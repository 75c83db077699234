/*
 * Background save job. It posts SaveProgressTask, writes the full painting and a line-overlaid
 * preview through PaintingFileManager, saves drawingSave, and reports through posted UI tasks. The
 * activity flags saving, saveSucceeded, saved and saveProgress are written from the running
 * thread. The posted error tasks read saveProgress to decide whether to show the error state, and
 * the animator is released in the finally block whatever happens to the writes.
 */
package net.lorralia.colorfil.activity.painting;

import android.graphics.Bitmap;

import com.crashlytics.android.Crashlytics;
import com.dd.CircularProgressButton;

import io.fabric.sdk.android.Fabric;

import net.lorralia.colorfil.util.animation.ScalingActivityAnimator;
import net.lorralia.colorfil.util.bitmap.BitmapOverlayMark;
import net.lorralia.colorfil.util.painting.file.PaintingFileManager;

/**
 * Saves the painting and its preview, then reports the outcome through runOnUiThread callbacks.
 */
class SaveTask
  implements Runnable
{
  final PaintingActivity activity;
  /**
   * Receives every progress update from the posted UI tasks.
   */
  final CircularProgressButton button;
  final ScalingActivityAnimator animator;
  /**
   * Picks the 1000 ms dismiss-and-finish path or the 700 ms dismiss-only path in SaveDoneTask.
   */
  final boolean longDelay;
  
  SaveTask(PaintingActivity activity, CircularProgressButton button, ScalingActivityAnimator animator, boolean longDelay)
  {
    this.activity = activity;
    this.button = button;
    this.animator = animator;
    this.longDelay = longDelay;
  }
  
  @Override
  public void run()
  {
    // Posted rather than called, because run may execute off the UI thread and Android views may
    // only be touched on it.
    this.activity.runOnUiThread(new SaveProgressTask(this));
    // Set after the first UI step is posted. Each handled outcome below clears it again.
    this.activity.saving = true;
    PaintingFileManager fileManager = PaintingFileManager.getInstance();
    Bitmap paintingImage = this.activity.paintingView.getPaintingImage();
    Bitmap lineImage = this.activity.paintingView.getLineImage();
    // A missing painting image fails the save without counting toward saveProgress.
    if (paintingImage == null)
    {
      // saving is cleared before the UI task is posted, so SaveClickListener accepts a new save
      // tap straight away.
      this.activity.saveSucceeded = false;
      this.activity.saving = false;
      this.activity.runOnUiThread(new SaveNoImageTask(this));
      return;
    }
    // Runs before paintingId is passed to the file manager for both images.
    this.activity.ensureIdSuffix();
    try
    {
      // The full painting is written before the preview. If this write throws, no preview is
      // written.
      fileManager.savePaint(this.activity.paintingId, paintingImage, false);
      // The preview is the painting with the line image overlaid by BitmapOverlayMark.
      fileManager.savePage(this.activity.paintingId, BitmapOverlayMark.overlay(paintingImage, lineImage));
    }
    catch (OutOfMemoryError error)
    {
      error.printStackTrace();
      if (Fabric.isInitialized()) {
        Crashlytics.logException(error);
      }
      // Memory failures count toward the same saveProgress limit as other exceptions.
      this.activity.saveProgress = (1 + this.activity.saveProgress);
      this.activity.saveSucceeded = false;
      this.activity.saving = false;
      this.activity.runOnUiThread(new SaveOutOfMemoryTask(this));
      // with fewer than three failures the save stops here
      if (this.activity.saveProgress < 3) {
        return;
      }
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
      if (Fabric.isInitialized()) {
        Crashlytics.logException(exception);
      }
      this.activity.saveProgress = (1 + this.activity.saveProgress);
      this.activity.saveSucceeded = false;
      this.activity.saving = false;
      this.activity.runOnUiThread(new SaveErrorTask(this));
      // Same failure bookkeeping as the OutOfMemoryError branch, but the UI step is SaveErrorTask.
      if (this.activity.saveProgress < 3) {
        return;
      }
    }
    finally
    {
      // Runs on every exit from the try, including the early returns in both catch blocks.
      if (this.animator != null) {
        this.animator.release();
      }
    }
    try
    {
      // A failure here is only logged, and the save is still marked successful below.
      if (this.activity.drawingSave != null) {
        // The same drawingSave that PaintingChangeListener backs up on every change; here it is
        // saved after both images are written.
        this.activity.drawingSave.save();
      }
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
    // The flags are set before the success callback is posted, so that callback sees the final
    // state.
    this.activity.saved = true;
    this.activity.saveSucceeded = true;
    this.activity.saving = false;
    this.activity.runOnUiThread(new SaveDoneTask(this));
  }
}
