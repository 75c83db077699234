/*
 * One static single-thread executor runs every write and delete for all paintings in the order
 * they were queued. So a clear() queued after a backup() deletes that backup, and a backup()
 * queued after a clear() recreates it. backup() copies the bitmap on the caller's thread, so the
 * caller can keep drawing into the original or recycle it while the copy is written as PNG.
 * hasChanges() only asks PaintingFileManager whether the backup is stale.
 */
package net.lorralia.colorfil.util.DrawingSave;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.lorralia.colorfil.App;
import net.lorralia.colorfil.util.painting.file.PaintingFileManager;

/**
 * The crash backup of a painting being coloured: Save/<id>/painting.backup, written off the UI
 * thread each time the painting changes. It holds changes while it is newer than the saved
 * painting, and PaintingView loads it in place of the painting then.
 */
public class DrawingSaveBackup {
    private static final ExecutorService writer = Executors.newSingleThreadExecutor();
    private final String paintingId;

    public DrawingSaveBackup(String paintingId) {
        this.paintingId = paintingId;
    }

    private File backupFile() {
        return new File(App.getSaveDirectory() + "/" + paintingId, "painting.backup");
    }

    public boolean hasChanges() {
        return PaintingFileManager.getInstance().isBackupStale(paintingId);
    }

    /**
     * Writes a copy of the painting as the backup.
     */
    public void backup(Bitmap painting) {
        final Bitmap copy = painting.copy(Bitmap.Config.ARGB_8888, false);
        writer.execute(new Runnable() {
            @Override
            public void run() {
                File file = backupFile();
                // mkdirs creates Save/<id> on the first backup; its result is not checked, and a
                // folder that is still missing surfaces as the IOException below.
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    copy.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The painting itself is saved: the backup is no longer needed.
     */
    public void save() {
        clear();
    }

    public void clear() {
        writer.execute(new Runnable() {
            @Override
            public void run() {
                backupFile().delete();
            }
        });
    }
}
