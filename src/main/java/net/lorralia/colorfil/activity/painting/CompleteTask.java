/*
 * Reads the painted and line images from the painting view and saves a square JPEG and the line
 * PNG to the gallery. It then saves the painting under the activity's id and posts OpenFilterTask
 * with both file URIs. UI steps are posted back with runOnUiThread. Every failure path posts a
 * task that re-enables Complete and closes the dialog. Errors are also logged to Crashlytics when
 * Fabric has been initialised.
 */
package net.lorralia.colorfil.activity.painting;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import net.lorralia.colorfil.util.painting.file.PaintingFileManager;

class CompleteTask implements Runnable {
    final PaintingActivity activity;

    CompleteTask(PaintingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            PaintingFileManager fileManager = PaintingFileManager.getInstance();
            Bitmap image = this.activity.paintingView.getPaintingImage();
            Bitmap line = this.activity.paintingView.getLineImage();
            // If either image is null, the failure task restores the button and the dialog.
            if (!(image == null || line == null)) {
                // Only the coloured image is cropped to a centred square on white; the line image
                // is saved uncropped as a PNG.
                int smallest = Math.min(image.getWidth(), image.getHeight());
                // ARGB_8888 takes 4 bytes a pixel, so an 800×800 square needs 2.56 MB, one place
                // where OutOfMemoryError can arise.
                Bitmap croppedBitmap = Bitmap.createBitmap(smallest, smallest, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(croppedBitmap);
                canvas.drawColor(Color.WHITE);
                // For a 1200×800 image, smallest is 800, so the image is drawn at x −200, y 0,
                // which cuts 200 pixels off each side.
                canvas.drawBitmap(image, (float) (-(image.getWidth() - smallest) / 2), (float) (-(image.getHeight() - smallest) / 2), null);
                Uri background = Uri.fromFile(fileManager.saveJpgToGallery(croppedBitmap));
                Uri lineUri = Uri.fromFile(fileManager.savePngToGallery(line));
                // paintingId is adjusted before savePaint and before it is handed to
                // FilterActivity, so both use the same value.
                this.activity.ensureIdSuffix();
                fileManager.savePaint(this.activity.paintingId, image, false);
                this.activity.runOnUiThread(new OpenFilterTask(this, background, lineUri));
            } else {
                this.activity.runOnUiThread(new CompleteFailTask(this));
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            // Crashlytics is called only once Fabric is initialised, so logging never runs before
            // that setup.
            if (Fabric.isInitialized()) {
                Crashlytics.logException(e);
            }
            // OutOfMemoryError and other failures post different UI tasks, but both restore the
            // button and dialog.
            this.activity.runOnUiThread(new CompleteOutOfMemoryTask(this));
        } catch (Exception e2) {
            e2.printStackTrace();
            if (Fabric.isInitialized()) {
                Crashlytics.logException(e2);
            }
            this.activity.runOnUiThread(new CompleteFailTask(this));
        }
    }
}
