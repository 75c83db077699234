/*
 * Turns PaintingView callbacks into PaintingActivity state. Stroke starts feed a click counter and
 * the undo history, changes clear canExit and refresh the drawingSave backup, and a load failure
 * closes the screen. All state lives in shared activity fields, so this listener holds only the
 * activity reference.
 */
package net.lorralia.colorfil.activity.painting;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;

import net.lorralia.colorfil.util.painting.file.PaintingFileManager;
import net.lorralia.colorfil.view.painting.PaintingView;

class PaintingChangeListener implements PaintingView.OnPaintingChangeListener {
    final PaintingActivity activity;

    PaintingChangeListener(PaintingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPaintStart() {
        // Tracks the event once, when clickCount is 5; the counter stops at 6, so it can never
        // fire again.
        if (this.activity.clickCount == 5) {
            this.activity.trackPaintingEvent(PaintingFileManager.getInstance().getBaseName(this.activity.paintingId));
        }
        // Example: starting at 0, the fifth stroke sees clickCount 4 and raises it to 5. The sixth
        // stroke then sees 5, fires the event and raises it to 6.
        PaintingActivity paintingActivity;
        if (this.activity.clickCount < 6) {
            paintingActivity = this.activity;
            paintingActivity.clickCount++;
        }
        // Every stroke start pushes the current image onto paintingHistory; a null image is
        // skipped.
        Bitmap bitmap = this.activity.paintingView.getPaintingImage();
        if (bitmap != null) {
            this.activity.paintingHistory.add(bitmap);
        }
    }

    @Override
    public void onPaintChanged() {
        // Any change blocks a direct exit until the drawing is handled, and is backed up.
        this.activity.canExit = false;
        if (this.activity.drawingSave != null) {
            this.activity.drawingSave.backup(this.activity.paintingView.getPaintingImage());
        }
    }

    @Override
    public void onLoadFailed() {
        // If loading fails, the screen is closed.
        this.activity.finish();
        // Glide's in-memory image cache is dropped after finish is requested.
        Glide.get(this.activity).clearMemory();
    }
}
