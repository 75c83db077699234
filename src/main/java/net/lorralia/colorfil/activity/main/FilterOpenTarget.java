/*
 * Glide target that, once the downloaded file is ready, builds a white-backed square copy of the
 * saved painting and opens FilterActivity with both images. It acts only when the activity is
 * resumed, no menu is pending, the selected item has a saveId and the file manager reports a
 * similar name for that id. The square goes through saveJpgToGallery, and its URI is passed as bg,
 * with the downloaded file passed as line and Cache.
 */
package net.lorralia.colorfil.activity.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;

import net.lorralia.colorfil.activity.Filter.FilterActivity;
import net.lorralia.colorfil.util.painting.file.PaintingFileManager;

class FilterOpenTarget
  extends SimpleTarget<File>
{
  /**
   * Both fields must be set before Glide delivers the resource, because onResourceReady reads them
   * without null checks.
   */
  PaintingFileManager fileManager;
  MainActivity activity;
  
  @Override
  public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation)
  {
    if ((this.activity.resumed) && (!this.activity.menuPending) && (this.activity.selectedItem.saveId != null))
    {
      Uri uri = Uri.fromFile(resource);
      // Without a similar saved name nothing happens, and the loading dialog stays open.
      if (this.fileManager.hasSimilarName(this.activity.selectedItem.saveId))
      {
        Bitmap bitmap = this.fileManager.loadPaintBitmap(this.activity.selectedItem.saveId);
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(square);
        canvas.drawColor(Color.WHITE);
        // Negative offsets centre the source: for 600x900 the size is 600 and drawing starts at
        // (0, -150).
        canvas.drawBitmap(bitmap, -(bitmap.getWidth() - size) / 2, -(bitmap.getHeight() - size) / 2, null);
        try
        {
          Uri backgroundUri = Uri.fromFile(this.fileManager.saveJpgToGallery(square));
          Intent intent = new Intent(this.activity, FilterActivity.class);
          intent.putExtra("id", this.activity.selectedItem.saveId);
          intent.putExtra("bg", backgroundUri.toString());
          intent.putExtra("line", uri.toString());
          intent.putExtra("Cache", resource.getAbsolutePath());
          this.activity.startActivityForResult(intent, MainActivity.REQ_PREVIEW);
          if ((this.activity.loadingDialog != null) && (this.activity.loadingDialog.isShowing())) {
            this.activity.loadingDialog.dismiss();
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
  }
}
