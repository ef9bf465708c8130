/*
 * Helpers for a write-then-replace save: prepare makes the target's folder and clears its place
 * before the write, and rename moves the finished file over the old one.
 */
package app.util;

import java.io.File;
import java.io.IOException;

/** File helpers for saves that write a file whole before it replaces another. */
public final class FileUtils {

    private FileUtils() {}

    /** Makes the file's folder and removes a file left at its place. */
    public static void prepare(File file) throws IOException {
        File parent = file.getParentFile();
        // An existing folder is left alone; a missing folder that mkdirs can't create throws.
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("Can't create " + parent);
        }
        if (file.exists() && !file.delete()) {
            throw new IOException("Can't delete " + file);
        }
    }

    /** Moves from over to, replacing it. */
    public static void rename(File from, File to) throws IOException {
        // File.renameTo reports failure only by returning false, which becomes an IOException here
        // so the caller can't miss it.
        if (!from.renameTo(to)) {
            throw new IOException("Can't rename " + from + " to " + to);
        }
    }
}
