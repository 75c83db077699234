package net.lorralia.colorfil.activity.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;

import net.lorralia.colorfil.activity.Filter.FilterActivity;
import net.lorralia.colorfil.util.painting.file.PaintingFileManager;

/**
 * Glide target for the line-art file. It opens FilterActivity with a square copy of the saved
 * paint layer.
 */
class FilterOpenTarget
  extends SimpleTarget<File>
{
  PaintingFileManager fileManager;
  MainActivity activity;
  
  @Override
  public void onResourceReady(File paramFile, GlideAnimation<? super File> paramGlideAnimation)
  {
    // Ignores the result if the activity is paused, a menu is pending or no saveId is selected.
    if ((this.activity.resumed) && (!this.activity.menuPending) && (this.activity.selectedItem.saveId != null))
    {
      Uri localUri = Uri.fromFile(paramFile);
      // If there is no matching paint file, nothing is launched.
      if (this.fileManager.hasSimilarName(this.activity.selectedItem.saveId))
      {
        Bitmap localBitmap = this.fileManager.loadPaintBitmap(this.activity.selectedItem.saveId);
        int i = Math.min(localBitmap.getWidth(), localBitmap.getHeight());
        Bitmap localObject = Bitmap.createBitmap(i, i, Bitmap.Config.ARGB_8888);
        Canvas localCanvas = new Canvas(localObject);
        localCanvas.drawColor(-1);
        localCanvas.drawBitmap(localBitmap, -(localBitmap.getWidth() - i) / 2, -(localBitmap.getHeight() - i) / 2, null);
        try
        {
          // The square JPG saved here becomes the "bg" extra. The Glide file is passed both as the
          // "line" URI and as the "Cache" path.
          Uri localBackgroundUri = Uri.fromFile(this.fileManager.saveJpgToGallery(localObject));
          Intent localIntent = new Intent(this.activity, FilterActivity.class);
          localIntent.putExtra("id", this.activity.selectedItem.saveId);
          localIntent.putExtra("bg", localBackgroundUri.toString());
          localIntent.putExtra("line", localUri.toString());
          localIntent.putExtra("Cache", paramFile.getAbsolutePath());
          // The result comes back to onActivityResult with request code 15.
          this.activity.startActivityForResult(localIntent, 15);
          if ((this.activity.loadingDialog != null) && (this.activity.loadingDialog.isShowing())) {
            this.activity.loadingDialog.dismiss();
          }
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
        }
      }
    }
  }
}
