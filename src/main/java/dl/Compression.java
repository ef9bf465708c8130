/*
 * inflate wraps a stream for gzip decoding; the header is read at once, so a stream that is not
 * gzip fails here with an IOException.
 */
package dl;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

/** Compressed bodies. */
public final class Compression {

    private Compression() {}

    /** The gzip body of the stream, inflated. */
    public static InputStream inflate(InputStream stream) throws IOException {
        return new GZIPInputStream(stream);
    }
}
