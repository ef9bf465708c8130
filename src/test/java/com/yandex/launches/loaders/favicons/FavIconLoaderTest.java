/*
 * Tests favicon loading with native graphics, so bitmaps really encode and decode as PNG. A
 * MockWebServer listens on the host and port of ApiUrls.DEFAULT_URL and answers each request with
 * a blank PNG of the size in its size query parameter. A first loader downloads and keeps the best
 * candidate. A second loader for the same site gets it from the cache with no new request.
 */
package com.yandex.launches.loaders.favicons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import app.common.WorkerThread;
import app.settings.ApiUrls;

import com.android.launcher3.Launcher;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FavIconLoaderTest {

    /**
     * Encodes a blank size-by-size ARGB bitmap at quality 100 as PNG into an okio Buffer for a
     * response body.
     */
    private static Buffer png(int size) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return new Buffer().write(out.toByteArray());
    }

    private static void idle() {
        // Worker looper first, then main, since results made on the worker are posted to the main
        // thread.
        shadowOf(WorkerThread.get().handlerThread.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The 132 px candidate (score 1e6) is kept over the 32 px one that comes after it (110); a new loader's load of the site applies the cached icon without a download. */
    @Test
    public void theBestScoredFaviconIsKeptAndAppliedFromTheCacheNextTime() throws Exception {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Opens the search panel and lets it settle before any loading.
        launcher.searchPanel.open(true);
        idle();
        List<String> paths = new ArrayList<>();
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Each path is recorded so the test can count downloads.
                paths.add(request.getPath());
                String size = Uri.parse(request.getPath()).getQueryParameter("size");
                return new MockResponse().setBody(png(Integer.parseInt(size)));
            }
        });
        Uri base = Uri.parse(ApiUrls.DEFAULT_URL);
        server.start(InetAddress.getByName(base.getHost()), base.getPort());
        try {
            List<FavIconLoader.IconEntry> changes = new ArrayList<>();
            FavIconLoader loader = new FavIconLoader(launcher, changes::add);
            FavIconLoader.IconEntry entry = loader.load("https://example.org/");
            idle();
            // Two requests, one per candidate size, and one change callback for each.
            assertEquals(2, paths.size());
            assertEquals(2, changes.size());
            assertEquals(132, entry.image.getBitmap().getWidth());
            assertEquals(0, entry.priority);

            FavIconLoader again = new FavIconLoader(launcher, changes::add);
            FavIconLoader.IconEntry cached = again.load("https://example.org/");
            idle();
            // Still two requests, so the second load made no download.
            assertEquals(2, paths.size());
            // The cached entry shows the very bitmap object that the first load kept.
            assertSame(entry.defaultBitmap, cached.image.getBitmap());
            assertEquals(true, cached.loaded);
        } finally {
            server.shutdown();
        }
    }
}
