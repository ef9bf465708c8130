/*
 * Turns an LbsInfo's location into one JSON object and writes its UTF-8 bytes to the stream, so a
 * caller handles a single failure type, IOException.
 */
package jn;

import android.location.Location;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import xb.LbsInfo;

/** Writes an LbsInfo as the weather server reads it: {"lat":..,"lon":..,"accuracy":..,"time":..}. */
public final class LbsSerializer {

    private LbsSerializer() {}

    public static void write(LbsInfo info, OutputStream stream) throws IOException {
        // Both info and its location must be non-null; otherwise a NullPointerException is thrown
        // before anything is written.
        Location location = info.location;
        try {
            // JSONObject.put rejects a NaN or infinite number with JSONException, which is
            // rethrown below as IOException.
            JSONObject json = new JSONObject()
                    .put("lat", location.getLatitude())
                    .put("lon", location.getLongitude())
                    .put("accuracy", location.getAccuracy())
                    .put("time", location.getTime());
            // The stream is neither flushed nor closed here; that is left to the caller.
            stream.write(json.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
