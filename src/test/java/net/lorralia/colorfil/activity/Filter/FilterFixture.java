/*
 * Test fixture that starts FilterActivity the way the painting screen's Complete does. It writes a
 * 40×40 opaque JPEG picture and a half-transparent black PNG line art into the app's cache
 * directory. It passes their file URIs as the bg and line extras, with id 501_0. open waits until
 * both images are loaded, and choose taps a strip cell once it is bound; the filter tests rely on
 * these helpers.
 */
package net.lorralia.colorfil.activity.Filter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import net.lorralia.colorfil.Flow;

/**
 * FilterActivity as the painting screen's Complete starts it: a square picture and its line art.
 */
final class FilterFixture {
    /**
     * The page id the save test looks up after saving.
     */
    static final String ID = "501_0";

    private FilterFixture() {
    }

    /**
     * Writes a solid 40×40 bitmap at quality 100 under name in the cache directory, replacing any
     * earlier file of that name, and returns its file URI.
     */
    private static Uri write(String name, int color, Bitmap.CompressFormat format) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
        }
        return Uri.fromFile(file);
    }

    static Intent intent() throws Exception {
        return new Intent(RuntimeEnvironment.getApplication(), FilterActivity.class)
                .putExtra("id", ID)
                .putExtra("bg", write("bg.jpg", 0xFF3366CC, Bitmap.CompressFormat.JPEG).toString())
                .putExtra("line", write("line.png", 0x80000000, Bitmap.CompressFormat.PNG).toString());
    }

    static FilterActivity open() throws Exception {
        FilterActivity activity = Robolectric.buildActivity(FilterActivity.class, intent()).setup().get();
        // Both the filtered image and the line-art background must be loaded. backgroundView is
        // checked for null first so the wait does not throw before it exists.
        Flow.until("the picture and its line art", () -> activity.gpuImageView.getDrawable() != null
                && activity.backgroundView != null && activity.backgroundView.getBackground() != null);
        return activity;
    }

    /** Taps cell position of the strip. */
    static void choose(android.support.v7.widget.RecyclerView strip, int position) {
        // A RecyclerView binds cells only after layout, so the wait keeps the tap from hitting a
        // position that has no holder yet.
        Flow.until("the strip's cells", () -> strip.findViewHolderForAdapterPosition(position) != null);
        strip.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
