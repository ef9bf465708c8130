/*
 * Copies content into local storage: it makes sure the directory exists, then streams through an 8
 * KiB buffer. try-with-resources closes both streams.
 */
package qn;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** File helpers. */
public final class FileUtils {
    private FileUtils() {}

    /** Copies the content at uri to the file name in dir (made if missing) and gives that file. */
    public static File copyToFile(File dir, String name, Context context, Uri uri) throws IOException {
        // A path that exists but is not a directory fails mkdirs and throws here.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot make " + dir);
        }
        File file = new File(dir, name);
        // The output file is created or truncated before the null check, so a null input stream
        // leaves an empty file behind.
        try (InputStream in = context.getContentResolver().openInputStream(uri);
                OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("Cannot read " + uri);
            }
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of stream; the loop also stops on 0, which a stream returns
            // only for an empty buffer.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }
}
