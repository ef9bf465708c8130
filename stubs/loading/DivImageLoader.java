package loading;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.common.WorkerThread;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the div library's image loader (outside code): reads a local file or this machine's
 * address on the worker thread and answers on the main one.
 */
public class DivImageLoader {
    private final OkHttpClient http = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    public ImageLoadReference loadImage(String url, DivImageDownloadCallback callback) {
        return load(url, callback, false);
    }

    public ImageLoadReference loadGif(String url, DivImageDownloadCallback callback) {
        return load(url, callback, true);
    }

    private ImageLoadReference load(String url, DivImageDownloadCallback callback, boolean raw) {
        ImageLoadReference reference = new ImageLoadReference();
        new Handler(WorkerThread.get().handlerThread.getLooper()).post(() -> {
            byte[] bytes = read(url);
            Bitmap bitmap = bytes == null || raw ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            main.post(() -> {
                if (reference.cancelled) {
                    return;
                }
                if (bytes == null || (!raw && bitmap == null)) {
                    callback.onError();
                } else if (raw) {
                    callback.onSuccess(bytes);
                } else {
                    callback.onSuccess(bitmap);
                }
            });
        });
        return reference;
    }

    private byte[] read(String url) {
        Uri uri = Uri.parse(url);
        try {
            if ("file".equals(uri.getScheme())) {
                try (InputStream in = new FileInputStream(uri.getPath())) {
                    return in.readAllBytes();
                }
            }
            try (Response response = http.newCall(new Request.Builder().url(url).build()).execute()) {
                return response.isSuccessful() && response.body() != null ? response.body().bytes() : null;
            }
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }
}
