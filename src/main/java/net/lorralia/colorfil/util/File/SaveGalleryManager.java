/*
 * saveBitmap does the whole save on the calling thread. It creates the app folder under Pictures,
 * writes a JPEG at quality 95, asks the media scanner to index the file and reports the file name
 * or the failure to the one listener. saving is true only while saveBitmap runs. The finally block
 * clears it and, when asked, recycles the bitmap on success and failure alike.
 */
package net.lorralia.colorfil.util.File;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import net.lorralia.colorfil.App;

/**
 * Saves pictures as JPEGs into the app's folder of the shared Pictures folder, where the gallery
 * finds them, one at a time.
 */
public class SaveGalleryManager {
    private static final SaveGalleryManager instance = new SaveGalleryManager();

    public interface OnSaveManagerListener {
        void onSaved(String name);
        void onSaveFailed();
    }

    private OnSaveManagerListener listener;
    private boolean saving;

    public static SaveGalleryManager getInstance() {
        return instance;
    }

    public void setOnSaveManagerListener(OnSaveManagerListener listener) {
        this.listener = listener;
    }

    public boolean isSaving() {
        return saving;
    }

    /**
     * Writes the bitmap under the given name, or a name from the time when it is null, and
     * recycles the bitmap afterwards when asked.
     */
    public void saveBitmap(Bitmap bitmap, String name, boolean recycle) throws IOException {
        saving = true;
        try {
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), App.getAppName());
            dir.mkdirs();
            // With no name, the file is <appName>_<current millis>.jpg; with a name such as "cat",
            // it is cat.jpg, and an existing file of that name is overwritten.
            File file = new File(dir, (name != null ? name : App.getAppName() + "_" + System.currentTimeMillis()) + ".jpg");
            OutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            } finally {
                out.close();
            }
            MediaScannerConnection.scanFile(App.getContext(), new String[]{file.getAbsolutePath()}, null, null);
            if (listener != null) listener.onSaved(file.getName());
        } catch (IOException e) {
            if (listener != null) listener.onSaveFailed();
            throw e;
        } finally {
            saving = false;
            if (recycle) bitmap.recycle();
        }
    }
}
