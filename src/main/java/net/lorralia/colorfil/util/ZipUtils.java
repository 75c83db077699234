/*
 * Extracts a zip archive entry by entry: unzip walks the entries, keeps each inside the
 * destination directory, and streams file entries out through copy.
 */
package net.lorralia.colorfil.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    /**
     * Extracts the archive into destDir, entry names lowercased when asked, and deletes the archive
     * afterwards when asked. Entries that would land outside destDir are skipped. Returns the time
     * the extraction finished.
     */
    public static long unzip(String zipPath, String destDir, boolean lowerCaseNames, boolean deleteAfterwards) throws IOException {
        // The trailing separator stops a sibling such as dest2 from passing the prefix test for
        // dest.
        String destPath = new File(destDir).getCanonicalPath() + File.separator;
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                String name = lowerCaseNames ? entry.getName().toLowerCase() : entry.getName();
                File file = new File(destDir, name);
                // An entry named ../x or a/../../x resolves outside the destination and is
                // skipped.
                if (!file.getCanonicalPath().startsWith(destPath)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    // Entries may come without their directory entries, so the parent folder is
                    // made here.
                    file.getParentFile().mkdirs();
                    // copy closes only the output, so the zip stream stays open for the next
                    // entry.
                    copy(zis, new FileOutputStream(file));
                }
            }
        } finally {
            // Runs even when extraction fails partway, so the archive is deleted in that case too.
            if (deleteAfterwards) {
                new File(zipPath).delete();
            }
        }
        return System.currentTimeMillis();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        } finally {
            out.close();
        }
    }
}
