/*
 * Reads the painting and line bitmaps on the calling thread, merges them and crops the result as
 * the class comment describes. Every path then ends by posting one Runnable to the UI thread:
 * ShareChooserTask on success, ShareOutOfMemoryTask after an OutOfMemoryError outside the
 * watermark step, and ShareFailTask when an image is missing or any other exception is thrown.
 * Each of those closes loadingDialog if it is showing.
 */
package net.lorralia.colorfil.activity.painting;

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
import net.lorralia.colorfil.util.bitmap.BitmapOverlayMark;
import net.lorralia.colorfil.util.painting.file.PaintingFileManager;

/**
 * Background share task. It merges paint and line art, crops the result to a centred square and
 * can add a watermark, then saves a JPEG and opens the chooser on the UI thread. The activity and
 * fileManager fields must be set before run().
 */
class ShareTask implements Runnable {
    PaintingActivity activity;
    /**
     * Defaults to false, so no watermark is drawn unless the caller sets it before run().
     */
    boolean addWatermark;
    PaintingFileManager fileManager;

    @Override
    public void run() {
        try {
            Bitmap image = this.activity.paintingView.getPaintingImage();
            Bitmap line = this.activity.paintingView.getLineImage();
            final Uri lineUri;
            // If either image is null, nothing is shared and the dialog is closed.
            if (!(image == null || line == null)) {
                Bitmap bitmap = BitmapOverlayMark.overlay(image, line);
                // smallest is the square's side, the shorter edge of the merged bitmap; the longer
                // edge is cropped evenly at both ends.
                int smallest = Math.min(bitmap.getWidth(), bitmap.getHeight());
                Bitmap finalBitmap = Bitmap.createBitmap(smallest, smallest, Bitmap.Config.ARGB_8888);
                // The offsets are computed in int before the float cast, so an odd difference
                // truncates: 1081x1080 gives an x offset of 0, and the extra column is lost on the
                // right.
                Canvas canvas = new Canvas(finalBitmap);
                // -1 is opaque white, and it shows under any transparent pixels.
                canvas.drawColor(Color.WHITE);
                // Negative offsets centre the crop. For example, 1080x1920 gives a side of 1080
                // and a y offset of -420.
                canvas.drawBitmap(bitmap, (float) (-(bitmap.getWidth() - smallest) / 2), (float) (-(bitmap.getHeight() - smallest) / 2), null);
                try {
                    if (this.addWatermark) {
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        // inSampleSize 2 decodes the watermark at half width and height; it is
                        // drawn flush with the bottom-right corner.
                        opts.inSampleSize = 2;
                        Bitmap watermark = BitmapFactory.decodeResource(App.getContext().getResources(), R.drawable.img_watermark, opts);
                        // A worked placement: a 1080 square and a 200x80 decoded watermark put the
                        // watermark's top-left corner at (880, 1000).
                        canvas.drawBitmap(watermark, (float) (finalBitmap.getWidth() - watermark.getWidth()), (float) (finalBitmap.getHeight() - watermark.getHeight()), null);
                    }
                } catch (OutOfMemoryError e) {
                    // A watermark OutOfMemoryError is only logged, and the image is still saved
                    // and shared without it.
                    e.printStackTrace();
                    if (Fabric.isInitialized()) {
                        Crashlytics.logException(e);
                    }
                }
                // The receiving app gets this file URI in EXTRA_STREAM, so the JPEG has to stay
                // where it was saved after the chooser opens.
                lineUri = Uri.fromFile(this.fileManager.saveJpgToGallery(finalBitmap));
                Intent i = new Intent("android.intent.action.SEND");
                i.setType("image/jpg");
                i.putExtra("android.intent.extra.STREAM", lineUri);
                // Both bitmaps can be recycled here: the JPEG is already written and the intent
                // holds only the file URI.
                if (bitmap != null) {
                    bitmap.recycle();
                }
                if (finalBitmap != null) {
                    finalBitmap.recycle();
                }
                this.activity.runOnUiThread(new ShareChooserTask(this, i));
            } else {
                this.activity.runOnUiThread(new ShareFailTask(this));
            }
        } catch (OutOfMemoryError e2) {
            e2.printStackTrace();
            if (Fabric.isInitialized()) {
                Crashlytics.logException(e2);
            }
            // Every failure hands off to the UI thread so the loading dialog gets closed.
            this.activity.runOnUiThread(new ShareOutOfMemoryTask(this));
        } catch (Exception e3) {
            e3.printStackTrace();
            if (Fabric.isInitialized()) {
                Crashlytics.logException(e3);
            }
            this.activity.runOnUiThread(new ShareFailTask(this));
        }
    }
}
