package net.lorralia.colorfil.activity.main;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;

import net.lorralia.colorfil.util.File.SaveGalleryManager;
import net.lorralia.colorfil.util.painting.file.PaintingFileManager;

/**
 * Saves a centred square copy of the selected page to the gallery, then dismisses the loading
 * dialog on the UI thread.
 */
class SaveToGalleryTask
  implements Runnable
{
  final MainActivity activity;
  final PaintingFileManager fileManager;
  
  SaveToGalleryTask(MainActivity paramMainActivity, PaintingFileManager paramPaintingFileManager)
  {
    this.activity = paramMainActivity;
    this.fileManager = paramPaintingFileManager;
  }
  
  @Override
  public void run()
  {
    try
    {
      Bitmap localBitmap2 = this.fileManager.loadPageBitmap(this.activity.selectedItem.saveId);
      if (localBitmap2 != null)
      {
        int i = Math.min(localBitmap2.getWidth(), localBitmap2.getHeight());
        Bitmap localBitmap3 = Bitmap.createBitmap(i, i, Bitmap.Config.ARGB_8888);
        Canvas localCanvas = new Canvas(localBitmap3);
        localCanvas.drawColor(-1);
        localCanvas.drawBitmap(localBitmap2, -(localBitmap2.getWidth() - i) / 2, -(localBitmap2.getHeight() - i) / 2, null);
        // Registers the listener on the shared SaveGalleryManager before any save starts, so
        // onSaved reaches this task.
        SaveGalleryManager.getInstance().setOnSaveManagerListener(new SaveToGalleryListener(this));
        // If another save is already running, this bitmap is not saved, but the dialog below is
        // still dismissed.
        if (!SaveGalleryManager.getInstance().isSaving())
        {
          try
          {
            SaveGalleryManager.getInstance().saveBitmap(localBitmap3, null, true);
          }
          catch (IOException localIOException)
          {
            localIOException.printStackTrace();
          }
        }
        // The source page is freed once it has been drawn into the square copy.
        if (localBitmap2 != null) {
          localBitmap2.recycle();
        }
        this.activity.runOnUiThread(new DismissLoadingTask(this));
      }
    }
    catch (OutOfMemoryError localOutOfMemoryError)
    {
      localOutOfMemoryError.printStackTrace();
      if (Fabric.isInitialized()) {
        Crashlytics.logException(localOutOfMemoryError);
      }
      // An out-of-memory failure is handed to ClearGlideMemoryTask on the UI thread.
      this.activity.runOnUiThread(new ClearGlideMemoryTask(this));
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      if (Fabric.isInitialized()) {
        Crashlytics.logException(localException);
      }
    }
  }
}
