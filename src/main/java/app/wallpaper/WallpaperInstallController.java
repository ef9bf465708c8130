/*
 * Drives the install screen through three loads that all end in onPreviewLoaded: a collection
 * fetched on the image thread and parsed on the main thread, an ImageLoader request for the
 * selected wallpaper, or a uri decoded on the image thread. PreviewCallback reacts to a host
 * selection by starting that preview and telling presenterListener to refresh the list. Results
 * reach the screen only if its view exists; otherwise they wait in previewBitmap and loadFailed
 * until onViewReady shows them. install wraps the current crop in an InstallTask, one at a time,
 * and onInstalled clears it.
 */
package app.wallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.common.ExecutorFactory;
import app.home.WallpaperDecoders;
import app.settings.ApiUrls;
import common.ImageLoader;
import fragments.WallpaperHost;
import images.ImageRequest;
import net.HttpClient;
import theme.AdaptiveColors;
import utils.Logger;

/**
 * The presenter of the wallpaper install screen. It loads the collection from the wallpaper
 * server (or, given a uri, shows that picture alone), previews the selected wallpaper, and
 * installs it as cropped on the screen. The screen shows state 0 while loading, 1 on an error and
 * 2 with the preview.
 */
public class WallpaperInstallController {
    public static final Logger LOG = new Logger("WallpaperInstallController");

    public final Context context;
    public final WallpaperInstallFragment view;
    public final WindowManager windowManager;
    public final AppWallpaperController wallpaperController;
    public final ExecutorFactory imageExecutor;
    public final ExecutorFactory timerExecutor;
    public final WallpaperHost host = new WallpaperHost();
    public final PreviewCallback previewCallback = new PreviewCallback(this);
    public final ImageLoader imageLoader;
    public final ImageRequest.ImageListener imageListener;

    /**
     * A new source is made on each loadCollection, and the collection callback compares against it
     * to drop the result of an older load.
     */
    public CollectionSource collectionSource;
    public PresenterListener presenterListener;
    /**
     * Non-null while an install runs; install refuses to start another until onInstalled clears
     * it.
     */
    public InstallTask pendingTask;
    /**
     * Set when the screen shows a picture of the user's instead of a collection; it changes what
     * onViewReady and retry load and gives the install an empty id.
     */
    public Uri uri;
    /**
     * Kept across previews, so a reloaded collection selects the same wallpaper again.
     */
    public String selectedWallpaperId;
    public boolean animateAppearing;
    public boolean collectionListVisible;
    /** The previewed image, once loaded. */
    public Bitmap previewBitmap;
    public ImageRequest previewRequest;
    /**
     * True when the last load ended without an image, so onViewReady shows the error state instead
     * of loading again.
     */
    public boolean loadFailed;

    public WallpaperInstallController(Context context, WallpaperInstallFragment view, WindowManager windowManager,
            AppWallpaperController wallpaperController, ExecutorFactory imageExecutor, ExecutorFactory timerExecutor) {
        this.context = context;
        this.view = view;
        this.windowManager = windowManager;
        this.wallpaperController = wallpaperController;
        this.imageExecutor = imageExecutor;
        this.timerExecutor = timerExecutor;
        // The loader does its work on the image executor.
        imageLoader = new ImageLoader(imageExecutor);
        imageListener = (request, bitmap, original, blurGradient, largeImage) -> {
            // Only the current previewRequest is accepted, so an image for an earlier selection,
            // or one arriving after releaseResources, can't replace the newer state.
            if (request == previewRequest) {
                previewRequest = null;
                onPreviewLoaded(bitmap);
            }
        };
        // Registered once, at construction, for the presenter's whole life.
        imageLoader.observers.add(imageListener, false, "WallpaperInstallController");
    }

    /** A presenter given a picture (a uri) needs no collection. */
    public boolean isInitialized() {
        // True from the moment uri is set, whether or not the picture has decoded yet.
        return uri != null;
    }

    public void loadCollection(String id, String title) {
        // Replacing the source first makes any reply to an earlier load stale, because
        // onCollectionLoaded checks identity.
        collectionSource = new CollectionSource(new Descriptor(id, title));
        loadFailed = false;
        showState(0);
        String url = ApiUrls.INSTANCE.signedUrl(context, "/api/v2/get_collection/", "id", id);
        Handler main = new Handler(Looper.getMainLooper());
        // Captured in a local so the callback can tell which load its reply belongs to.
        CollectionSource source = collectionSource;
        imageExecutor.handler.post(() -> {
            // The blocking download runs on the image thread, and its result is handed to the main
            // thread to be parsed.
            Object json = HttpClient.download(url, false, null, WallpaperDecoders.jsonDecoder);
            main.post(() -> onCollectionLoaded(source, (JSONObject) json));
        });
    }

    private void onCollectionLoaded(CollectionSource source, JSONObject json) {
        // A newer loadCollection has replaced the source, so this reply is dropped.
        if (source != collectionSource) {
            return;
        }
        List<Wallpaper> wallpapers = new ArrayList<>();
        // A null response, or one without a wallpapers array, leaves the list empty.
        JSONArray items = json != null ? json.optJSONArray("wallpapers") : null;
        for (int i = 0; items != null && i < items.length(); i++) {
            wallpapers.add(new Wallpaper(items.optJSONObject(i).optString("id")));
        }
        // An empty collection counts as a failure: loaded stays false, so retry asks for the
        // collection again.
        if (wallpapers.isEmpty()) {
            Logger.log(Log.WARN, LOG.tag, "collection %s not loaded", source.collection.descriptor.id, null);
            loadFailed = true;
            showState(1);
            return;
        }
        source.collection.wallpapers = wallpapers;
        source.loaded = true;
        // The first wallpaper is the default, and the loop picks the one matching
        // selectedWallpaperId, the last match if ids repeat. With ids a, b, c and
        // selectedWallpaperId b, b is chosen; with x, a stays.
        Wallpaper selection = wallpapers.get(0);
        for (Wallpaper wallpaper : wallpapers) {
            if (wallpaper.id.equals(selectedWallpaperId)) {
                selection = wallpaper;
            }
        }
        // Selection goes through host, so its listeners, such as PreviewCallback, hear of it.
        host.select(selection);
    }

    /** From the preview list: the wallpaper to preview. */
    public void select(Wallpaper wallpaper) {
        // Compared by identity: reselecting the current wallpaper does nothing, so a second tap
        // doesn't restart its load.
        if (wallpaper != host.selection) {
            host.select(wallpaper);
        }
    }

    public void showPreview(Wallpaper wallpaper) {
        selectedWallpaperId = wallpaper.id;
        // Clearing the old bitmap makes install refuse until the new image arrives.
        previewBitmap = null;
        loadFailed = false;
        showState(0);
        // imageListener matches the returned request by identity; a later showPreview replaces it,
        // and the earlier image is then ignored.
        previewRequest = imageLoader.load(wallpaper.imageUrl(context));
    }

    private void loadUri() {
        loadFailed = false;
        showState(0);
        Handler main = new Handler(Looper.getMainLooper());
        // Copied so the background read uses the uri as it was at the time of the call.
        Uri picture = uri;
        imageExecutor.handler.post(() -> {
            Bitmap bitmap = null;
            // try-with-resources closes the stream; open and read failures are logged, and an
            // undecodable stream gives a null bitmap, both ending as a failed load.
            try (InputStream in = context.getContentResolver().openInputStream(picture)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException | RuntimeException e) {
                Logger.log(Log.WARN, LOG.tag, "can't read %s", picture, e);
            }
            Bitmap loaded = bitmap;
            // Posted to the main thread, so presenter state changes only there.
            main.post(() -> onPreviewLoaded(loaded));
        });
    }

    private void onPreviewLoaded(Bitmap bitmap) {
        previewBitmap = bitmap;
        // A null bitmap marks the load as failed, and the error state shows now or at onViewReady.
        loadFailed = bitmap == null;
        // Without a view, the result waits in the fields for onViewReady.
        if (view.isViewAvailable()) {
            displayPreview();
        }
    }

    /** The screen's view is laid out: it shows what has loaded so far. */
    public void onViewReady() {
        if (collectionSource != null) {
            // The title shows as soon as a collection has been asked for, before its wallpapers
            // arrive.
            view.titleView.setText(collectionSource.collection.descriptor.title);
        }
        // A load has already finished, so show its preview or its error.
        if (previewBitmap != null || loadFailed) {
            displayPreview();
        } else if (uri != null) {
            // A uri picture is read only from here and from retry, and each call starts a new
            // read.
            loadUri();
        } else {
            // Nothing has finished yet, so the screen shows the loading state.
            showState(0);
        }
    }

    private void displayPreview() {
        // A null bitmap reaches here only after a failed load, so the error state is shown.
        if (previewBitmap == null) {
            view.showWallpaperState(1);
            return;
        }
        view.wallpaperPreview.setImage(previewBitmap);
        // The placeholder is the centred square of the preview: a 1080×1920 image gives a
        // 1080×1080 thumbnail.
        int side = Math.min(previewBitmap.getWidth(), previewBitmap.getHeight());
        view.setPlaceholder(ThumbnailUtils.extractThumbnail(previewBitmap, side, side));
        view.showWallpaperState(2);
        // This is the only place that enables the actions, and only with an image ready to
        // install.
        view.setActionsEnabled(true);
    }

    private void showState(int state) {
        if (view.isViewAvailable()) {
            view.showWallpaperState(state);
            // Loading and error states always disable the actions.
            view.setActionsEnabled(false);
        }
    }

    /** After a connection error: loads again what failed. */
    public void retry() {
        // Retries in order of what exists: the uri picture first, then a collection that never
        // loaded, then the selected wallpaper's image.
        if (uri != null) {
            loadUri();
        } else if (!collectionSource.loaded) {
            Descriptor descriptor = collectionSource.collection.descriptor;
            // Reloading with the same id and title makes a new source, which drops any late reply
            // from the failed load.
            loadCollection(descriptor.id, descriptor.title);
        } else {
            showPreview(host.selection);
        }
    }

    /** The preview is on screen (once per view): it gets the wallpaper's colours when they are in use. */
    public void onPreviewDisplayed(boolean wide) {
        Logger.log(Log.DEBUG, LOG.tag, "preview of %s displayed, wide %b", new Object[] {host.selection.id, wide}, null);
        // Skipped when adaptive colours are off, or when the bitmap has been dropped, for example
        // by releaseResources.
        if (AdaptiveColors.isEnabled() && previewBitmap != null) {
            view.applyAdaptiveOverlay(AdaptiveColors.Palette.of(previewBitmap));
        }
    }

    /** Target: 1 home screen, 2 lock screen, 3 both. */
    public void install(int target) {
        // With no image yet, or with an install already running, the call is ignored.
        if (previewBitmap == null || pendingTask != null) {
            return;
        }
        // Disabled so that a second install can't be started meanwhile.
        view.setActionsEnabled(false);
        pendingTask = new InstallTask(this, target);
        pendingTask.execute();
    }

    public void onInstalled(InstallTask task, boolean applied) {
        // Cleared on either outcome, so a new install may start.
        pendingTask = null;
        if (applied) {
            // On success the preview is reset; on failure the error state shows if the view still
            // exists.
            view.resetPreviewState();
        } else if (view.isViewAvailable()) {
            view.showWallpaperState(1);
        }
    }

    public void releaseResources() {
        // Dropping previewRequest makes imageListener ignore any image that still arrives.
        previewRequest = null;
        previewBitmap = null;
        imageLoader.clear();
    }

    /** Hears of the selected wallpaper, and previews it. */
    public static class PreviewCallback implements WallpaperHost.Listener {
        public final WallpaperInstallController presenter;

        public PreviewCallback(WallpaperInstallController presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onSelected(Wallpaper wallpaper) {
            // The preview starts first, then the list is told, so it scrolls to the new selection.
            presenter.showPreview(wallpaper);
            if (presenter.presenterListener != null) {
                presenter.presenterListener.onSelectionChanged();
            }
        }
    }

    /** Tells the preview list of the collection and of the selection. */
    public static class PresenterListener {
        public final PreviewScrollListener scrollListener;
        public final WallpaperInstallController presenter;

        public PresenterListener(PreviewScrollListener scrollListener, WallpaperInstallController presenter) {
            this.scrollListener = scrollListener;
            this.presenter = presenter;
        }

        public void onSelectionChanged() {
            // Reads the collection's current list and the host's selection at call time; before
            // the collection loads, the list is the empty one made with Collection.
            scrollListener.show(presenter.collectionSource.collection.wallpapers, presenter.host.selection);
        }
    }

    /** Where the collection comes from: its descriptor at once, its wallpapers once loaded. */
    public static class CollectionSource {
        public final Collection collection;
        /**
         * Set only after a non-empty list is parsed; retry uses it to choose between reloading the
         * collection and reloading the image.
         */
        public boolean loaded;

        public CollectionSource(Descriptor descriptor) {
            collection = new Collection(descriptor);
        }
    }

    public static class Collection {
        public final Descriptor descriptor;
        /**
         * Starts empty and is replaced, not filled, when the collection loads.
         */
        public List<Wallpaper> wallpapers = new ArrayList<>();

        public Collection(Descriptor descriptor) {
            this.descriptor = descriptor;
        }
    }

    /**
     * The id is used for the collection request, and the title for the screen's title view.
     */
    public static class Descriptor {
        public final String id;
        public final String title;

        public Descriptor(String id, String title) {
            this.id = id;
            this.title = title;
        }
    }
}
