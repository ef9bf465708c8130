/*
 * Fetches from the wallpaper server on an image executor and hands results back through a
 * main-thread Handler. requestChange downloads the JSON answer for the next wallpaper, keeps its
 * id in currentMetadata and tells each ChangeCallback. set downloads a wallpaper bitmap and has
 * WallpaperSetter apply it. The id stored in the WallpaperSetter preferences is sent as "current",
 * and applyWallpaper keeps the id stored before it, so undoChange can go one step back.
 */
package wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.DataSetObservable;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.WindowManager;

import com.yandex.launches.wallpapers.WallpaperMetadata;

import org.json.JSONObject;

import app.common.ExecutorFactory;
import app.home.WallpaperDecoders;
import app.settings.ApiUrls;
import app.util.ObserverList;
import app.wallpaper.CropRequest;
import app.wallpaper.WallpaperSetter;
import changewallpaper.ChangeWallpaperHost;
import changewallpaper.WallpaperChangeResult;
import net.HttpClient;
import utils.Logger;

/**
 * The app's wallpaper from the wallpaper server. A change request asks the server for the
 * wallpaper after the current one and tells the callbacks (on the main thread); applyWallpaper
 * sets a wallpaper by id on both screens and makes it the selected one; undoChange goes back to
 * the wallpaper before the last one applied.
 */
public class WallpaperController extends ChangeWallpaperHost {
    public static final Logger LOG = new Logger("WallpaperController");

    public final Context context;
    public final ObserverList<ChangeCallback> callbacks = new ObserverList<>();
    /** Tells its observers when the wallpaper changed. */
    public final DataSetObservable changeNotifier = new DataSetObservable();
    /** The wallpaper the last change request found. */
    public volatile WallpaperMetadata currentMetadata;
    private final ExecutorFactory executor = ExecutorFactory.imageExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Cleared only in the main-thread step after the download, so a second request made meanwhile
     * returns false.
     */
    private boolean requestRunning;
    /**
     * One step of history: applyWallpaper sets it, and undoChange reads and clears it.
     */
    private String previousWallpaperId;

    public WallpaperController(Context context) {
        // The application context, so the controller holds no caller's own Context.
        this.context = context.getApplicationContext();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(WallpaperSetter.PREFS, Context.MODE_PRIVATE);
    }

    /** False while a request is still running. userRequest: the user asked, as opposed to a schedule. */
    public boolean requestChange(boolean userRequest) {
        if (requestRunning) {
            return false;
        }
        requestRunning = true;
        Logger.log(Log.DEBUG, LOG.tag, "change requested, by the user %b", userRequest, null);
        // The stored id goes as "current", empty when none is stored.
        String url = ApiUrls.INSTANCE.signedUrl(context, "/api/v2/get_next_wallpaper/", "current",
                prefs().getString(WallpaperSetter.KEY + "id", ""));
        executor.handler.post(() -> {
            JSONObject answer = (JSONObject) HttpClient.download(url, false, null, WallpaperDecoders.jsonDecoder);
            main.post(() -> {
                // Cleared before the callbacks run, so a callback can start the next request
                // straight away.
                requestRunning = false;
                // No answer, or one without an id, leaves metadata null: callbacks get ERROR and
                // "Connection error", and currentMetadata keeps the last wallpaper found.
                String id = answer != null ? answer.optString("id") : "";
                WallpaperMetadata metadata = null;
                if (!id.isEmpty()) {
                    metadata = new WallpaperMetadata();
                    metadata.wallpaperId = id;
                    currentMetadata = metadata;
                }
                for (ChangeCallback callback : callbacks) {
                    callback.onChangeResult(metadata != null ? WallpaperChangeResult.SUCCESS : WallpaperChangeResult.ERROR,
                            metadata, metadata != null ? null : "Connection error");
                }
            });
        });
        return true;
    }

    public void applyWallpaper(String id) {
        // Read before set is posted, so it is the id stored before this change.
        previousWallpaperId = prefs().getString(WallpaperSetter.KEY + "id", "");
        set(id);
    }

    /** The previous wallpaper from the server comes back; without one, the system's own. */
    public void undoChange() {
        String id = previousWallpaperId;
        // Cleared first, so of two undos the second clears to the system wallpaper: apply A over
        // stored B, undo sets B, and undo again clears both screens.
        previousWallpaperId = null;
        if (id != null && !id.isEmpty()) {
            set(id);
            return;
        }
        executor.handler.post(() -> {
            try {
                WallpaperManager.getInstance(context).clear(WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK);
                // The stored id is reset, so the next change request sends an empty "current".
                prefs().edit().putString(WallpaperSetter.KEY + "id", "").apply();
            } catch (Exception e) {
                Logger.log(Log.WARN, LOG.tag, "can't restore the system wallpaper", null, e);
            }
            // Observers are told even when clearing failed.
            main.post(changeNotifier::notifyChanged);
        });
    }

    private void set(String id) {
        String url = ApiUrls.INSTANCE.signedUrl(context, "/api/v2/get_wallpaper/", "id", id);
        executor.handler.post(() -> {
            Bitmap bitmap = (Bitmap) HttpClient.download(url, true, null, WallpaperDecoders.bitmapDecoder);
            // A failed download is logged and ends here; observers are not told.
            if (bitmap == null) {
                Logger.log(Log.WARN, LOG.tag, "wallpaper %s not loaded", id, null);
                return;
            }
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // The crop rectangle covers the whole bitmap, and the flags put the wallpaper on both
            // the home and lock screens.
            WallpaperSetter.applyCropped(new CropRequest(null, context, id, windowManager, WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK,
                    new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), 0, 1f, bitmap, null, true, true, null, null));
            main.post(changeNotifier::notifyChanged);
        });
    }
}
