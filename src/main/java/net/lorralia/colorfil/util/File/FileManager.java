/*
 * Deletes the file at a path and discards File.delete's result.
 */
package net.lorralia.colorfil.util.File;

import java.io.File;

public class FileManager {

    public static void deleteFile(String path) {
        new File(path).delete();
    }
}
