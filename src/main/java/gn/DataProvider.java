/*
 * load only posts the work and returns; the request and every callback run on the worker looper. A
 * 200 reply ends in onDataLoaded, and any other code or any exception ends in onLoadError.
 */
package gn;

import android.os.Handler;

import android.util.Log;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.common.WorkerThread;
import utils.Logger;

/**
 * A data provider: downloads its URL on the worker thread and hands the body to a callback. The
 * callback's body, when it writes one, is posted.
 */
public class DataProvider {
    public final String name;
    public final String url;

    public DataProvider(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public void load(final DataLoadCallback callback) {
        new Handler(WorkerThread.get().handlerThread.getLooper()).post(() -> {
            // Stays 0 when the failure comes before any reply, and onLoadError then reports that
            // 0.
            int code = 0;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try {
                    // Buffered first so that an empty body opens no output stream and the request
                    // stays a plain one.
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    callback.writeData(body);
                    if (body.size() > 0) {
                        // Together with getOutputStream, this makes HttpURLConnection send a POST
                        // instead of a GET.
                        connection.setDoOutput(true);
                        try (OutputStream out = connection.getOutputStream()) {
                            body.writeTo(out);
                        }
                    }
                    // Sends the request, body included, and waits for the status line.
                    code = connection.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        Object data;
                        try (InputStream in = connection.getInputStream()) {
                            // The charset passed is always UTF-8, whatever the response headers
                            // say.
                            data = callback.readData(in, "UTF-8");
                        }
                        callback.onDataLoaded(data, new ResponseInfo(1, code, name));
                        return;
                    }
                } finally {
                    // Runs on return, on a non-200 code and on exceptions alike.
                    connection.disconnect();
                }
            } catch (Exception e) {
                Logger.log(Log.WARN, name, "load %s failed: %s", new Object[] {url, e}, null);
            }
            callback.onLoadError(new ResponseInfo(-1, code, name));
        });
    }
}
