package net.lorralia.colorfil.util.DrawingSave;

import java.io.File;

import net.lorralia.colorfil.App;
import net.lorralia.colorfil.util.painting.file.PaintingFileManager;

/**
 * The crash backup of a painting being coloured: Save/<id>/painting.backup. It holds changes
 * while it is newer than the saved painting.
 */
public class DrawingSaveBackup {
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
     * The painting itself is saved: the backup is no longer needed.
     */
    public void save() {
        clear();
    }

    public void clear() {
        backupFile().delete();
    }
}
