/*
 * Background job that loads the selected painting's page image, crops it to a centred square on
 * white, hands it to SaveGalleryManager and then closes the loading dialog on the UI thread.
 * Out-of-memory is reported to Crashlytics when Fabric is initialised and triggers clearing
 * Glide's memory cache; other exceptions are only logged and reported. A null page skips
 * everything, including dismissing the dialog.
 */
package net.lorralia.colorfil.activity.main;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;

import net.lorralia.colorfil.util.File.SaveGalleryManager;
import net.lorralia.colorfil.util.painting.file.PaintingFileManager;

class SaveToGalleryTask
  implements Runnable
{
  final MainActivity activity;
  final PaintingFileManager fileManager;
  
  SaveToGalleryTask(MainActivity activity, PaintingFileManager fileManager)
  {
    this.activity = activity;
    this.fileManager = fileManager;
  }
  
  @Override
  public void run()
  {
    try
    {
      Bitmap page = this.fileManager.loadPageBitmap(this.activity.selectedItem.saveId);
      if (page != null)
      {
        int size = Math.min(page.getWidth(), page.getHeight());
        Bitmap square = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(square);
        canvas.drawColor(Color.WHITE);
        // For 1200x800 the size is 800 and drawing starts at (-200, 0), which trims 200 columns
        // from each side.
        canvas.drawBitmap(page, -(page.getWidth() - size) / 2, -(page.getHeight() - size) / 2, null);
        SaveGalleryManager.getInstance().setOnSaveManagerListener(new SaveToGalleryListener(this));
        // While another save is in progress this square is not saved, but the page is still
        // recycled and the dialog still dismissed.
        if (!SaveGalleryManager.getInstance().isSaving())
        {
          try
          {
            SaveGalleryManager.getInstance().saveBitmap(square, null, true);
          }
          catch (IOException e)
          {
            e.printStackTrace();
          }
        }
        if (page != null) {
          page.recycle();
        }
        this.activity.runOnUiThread(new DismissLoadingTask(this));
      }
    }
    catch (OutOfMemoryError e)
    {
      e.printStackTrace();
      if (Fabric.isInitialized()) {
        Crashlytics.logException(e);
      }
      this.activity.runOnUiThread(new ClearGlideMemoryTask(this));
    }
    catch (Exception e)
    {
      e.printStackTrace();
      if (Fabric.isInitialized()) {
        Crashlytics.logException(e);
      }
    }
  }
}
