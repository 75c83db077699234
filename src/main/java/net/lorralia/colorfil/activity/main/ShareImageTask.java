package net.lorralia.colorfil.activity.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import net.lorralia.colorfil.App;
import net.lorralia.colorfil.R;
import net.lorralia.colorfil.util.painting.file.PaintingFileManager;

/**
 * Builds a square, watermarked JPG of the selected painting off the UI thread, then hands a share
 * intent to the UI thread.
 */
class ShareImageTask
  implements Runnable
{
  final MainActivity activity;
  final PaintingFileManager fileManager;
  
  ShareImageTask(MainActivity paramMainActivity, PaintingFileManager paramPaintingFileManager)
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
        // crop to a centred square on a white background
        int i = Math.min(localBitmap2.getWidth(), localBitmap2.getHeight());
        Bitmap localBitmap3 = Bitmap.createBitmap(i, i, Bitmap.Config.ARGB_8888);
        Canvas localCanvas = new Canvas(localBitmap3);
        localCanvas.drawColor(-1);
        // The negative offsets centre the source. For 1080x1920, i is 1080 and drawing starts at
        // (0, -420), trimming 420 rows from the top and bottom.
        localCanvas.drawBitmap(localBitmap2, -(localBitmap2.getWidth() - i) / 2, -(localBitmap2.getHeight() - i) / 2, null);
        // The watermark has its own try, so an OutOfMemoryError here still lets the square be
        // shared without it.
        try
        {
          BitmapFactory.Options localOptions = new BitmapFactory.Options();
          // Decodes the watermark at half its width and height.
          localOptions.inSampleSize = 2;
          Bitmap localBitmap4 = BitmapFactory.decodeResource(App.getContext().getResources(), R.drawable.img_watermark, localOptions);
          // Places the watermark flush with the square's bottom-right corner.
          localCanvas.drawBitmap(localBitmap4, localBitmap3.getWidth() - localBitmap4.getWidth(), localBitmap3.getHeight() - localBitmap4.getHeight(), null);
        }
        catch (OutOfMemoryError localOutOfMemoryError)
        {
          localOutOfMemoryError.printStackTrace();
          if (Fabric.isInitialized()) {
            Crashlytics.logException(localOutOfMemoryError);
          }
        }
        Uri localUri = Uri.fromFile(this.fileManager.saveJpgToGallery(localBitmap3));
        Intent localIntent = new Intent("android.intent.action.SEND");
        localIntent.setType("image/jpg");
        localIntent.putExtra("android.intent.extra.STREAM", localUri);
        localIntent.putExtra("android.intent.extra.TEXT", App.getContext().getText(R.string.share_tag));
        // Both bitmaps are recycled only after saveJpgToGallery has written the pixels; the intent
        // carries just the file URI.
        if (localBitmap2 != null) {
          localBitmap2.recycle();
        }
        if (localBitmap3 != null) {
          localBitmap3.recycle();
        }
        this.activity.runOnUiThread(new ShareIntentTask(this, localIntent));
      }
    }
    catch (OutOfMemoryError localOutOfMemoryError)
    {
      localOutOfMemoryError.printStackTrace();
      if (Fabric.isInitialized()) {
        Crashlytics.logException(localOutOfMemoryError);
      }
      // Only an out-of-memory failure gets a UI response; other exceptions are only logged.
      this.activity.runOnUiThread(new ShareMemoryErrorTask(this));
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
