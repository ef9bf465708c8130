/*
 * Supplies two stream decoders for wallpaper responses: one gives a bitmap and the other a parsed
 * JSON object.
 */
package app.home;

import android.graphics.BitmapFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import net.HttpClient;

/** Decoders of wallpaper server answers. */
public final class WallpaperDecoders {
    /** An image body as a Bitmap; null when it is not an image. */
    public static final HttpClient.Decoder bitmapDecoder = BitmapFactory::decodeStream;

    /** A JSON object body as a JSONObject. */
    public static final HttpClient.Decoder jsonDecoder = stream -> {
        try {
            // Reads the whole body as UTF-8 first; malformed JSON is rethrown as IOException, so
            // callers handle a single failure type.
            return new JSONObject(new String(stream.readAllBytes(), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    };

    private WallpaperDecoders() {}
}
