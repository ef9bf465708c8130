/*
 * load only builds a request; into() later calls fetch, which downloads the image on the worker
 * looper with OkHttp, decodes and shapes the bitmap there, and then posts delivery to the main
 * thread.
 */
package images;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import app.common.WorkerThread;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import utils.Logger;

/** Loads images from the network into image views: fetched on the worker thread, shown on the main one. */
public class ImageManager {
    private static final String TAG = "ImageManager";
    private final OkHttpClient http = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    public ImageRequest load(String url) {
        return new ImageRequest(this, url);
    }

    void fetch(final ImageRequest request, final ImageView target) {
        new Handler(WorkerThread.get().handlerThread.getLooper()).post(() -> {
            Bitmap bitmap = null;
            // try-with-resources closes the response, which releases the connection even when
            // decoding fails.
            try (Response response = http.newCall(new Request.Builder().url(request.url).build()).execute()) {
                ResponseBody body = response.body();
                // A non-2xx reply or a missing body leaves bitmap null, and so does a body that
                // doesn't decode.
                if (response.isSuccessful() && body != null) {
                    bitmap = BitmapFactory.decodeStream(body.byteStream());
                }
            } catch (IOException | IllegalArgumentException e) {
                Logger.error(TAG, "Failed to load " + request.url, e);
            }
            // Scaling runs off the main thread, and a null bitmap skips it.
            final Bitmap shaped = bitmap == null ? null : request.shape(bitmap);
            // Posted even for a null result; deliver then ignores it.
            main.post(() -> request.deliver(target, shaped));
        });
    }
}
