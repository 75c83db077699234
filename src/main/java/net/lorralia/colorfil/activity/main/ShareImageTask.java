/*
 * Background job that turns the selected painting's page image into a watermarked square image and
 * passes a send intent to ShareIntentTask on the UI thread. The square is saved through
 * saveJpgToGallery, and its file URI is attached as the stream together with the share_tag text.
 * Running out of memory while decoding the watermark still shares the image without the watermark;
 * running out anywhere else posts ShareMemoryErrorTask. A null page produces no intent and no UI
 * step.
 */
package net.lorralia.colorfil.activity.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import net.lorralia.colorfil.App;
import net.lorralia.colorfil.R;
import net.lorralia.colorfil.util.painting.file.PaintingFileManager;

class ShareImageTask
  implements Runnable
{
  final MainActivity activity;
  final PaintingFileManager fileManager;
  
  ShareImageTask(MainActivity activity, PaintingFileManager fileManager)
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
        // crop to a centred square on a white background
        int size = Math.min(page.getWidth(), page.getHeight());
        Bitmap square = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(square);
        canvas.drawColor(Color.WHITE);
        // The negative offsets centre the source. For 1080x1920, size is 1080 and drawing starts at
        // (0, -420), trimming 420 rows from the top and bottom.
        canvas.drawBitmap(page, -(page.getWidth() - size) / 2, -(page.getHeight() - size) / 2, null);
        try
        {
          BitmapFactory.Options options = new BitmapFactory.Options();
          // inSampleSize 2 decodes the watermark at half its width and height, which is a quarter
          // of its pixels.
          options.inSampleSize = 2;
          Bitmap watermark = BitmapFactory.decodeResource(App.getContext().getResources(), R.drawable.img_watermark, options);
          // Pinned to the bottom-right corner: for an 800 square and a 200x100 watermark, drawing
          // starts at (600, 700).
          canvas.drawBitmap(watermark, square.getWidth() - watermark.getWidth(), square.getHeight() - watermark.getHeight(), null);
        }
        catch (OutOfMemoryError e)
        {
          e.printStackTrace();
          if (Fabric.isInitialized()) {
            Crashlytics.logException(e);
          }
        }
        // The file is written before both bitmaps are recycled, because a recycled bitmap can no
        // longer be drawn or compressed.
        Uri uri = Uri.fromFile(this.fileManager.saveJpgToGallery(square));
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("image/jpg");
        intent.putExtra("android.intent.extra.STREAM", uri);
        intent.putExtra("android.intent.extra.TEXT", App.getContext().getText(R.string.share_tag));
        if (page != null) {
          page.recycle();
        }
        if (square != null) {
          square.recycle();
        }
        this.activity.runOnUiThread(new ShareIntentTask(this, intent));
      }
    }
    catch (OutOfMemoryError e)
    {
      e.printStackTrace();
      if (Fabric.isInitialized()) {
        Crashlytics.logException(e);
      }
      this.activity.runOnUiThread(new ShareMemoryErrorTask(this));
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
