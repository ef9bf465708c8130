/*
 * Connects the app's data with the server in two ways. A snapshot provider loads the push
 * subscriptions into a config store that is created on first use, and a plain HTTP endpoint saves,
 * reads and deletes an account backup keyed by the install's uuid. Network work and notifications
 * run on an executor built on a Handler for the shared worker thread's looper. configStore and
 * backupInfo are shared across threads through volatile fields, and both are created under the
 * instance lock. Each DataSyncCallback hears one load, while a ConfigListener stays registered
 * unless it reports isOneShot.
 */
package app.sync;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import org.json.JSONException;
import org.json.JSONObject;

import app.callbacks.ObserverCallback;
import app.common.NamedHandlerExecutor;
import app.common.WorkerThread;
import app.config.ConfigStore;
import app.datasync.PushSubscriptionsSync;
import app.listeners.ConfigListener;
import app.reporting.Reporter;
import app.restore.RestoreState;
import app.settings.ApiUrls;
import backup.BackupInfo;
import app.util.ObserverList;
import app.wallpaper2.BackupPart;
import app.wallpaper2.WallpaperBackup;
import callbacks.DataSyncCallback;
import gn.DataProvider;
import gn.DataLoadCallback;
import gn.DataProviders;
import gn.ProviderConfig;
import gn.ResponseInfo;
import utils.Logger;
import ym.ProviderDefaults;

/**
 * The data sync of this app; the observer hears of synced changes. refresh() loads the server's
 * snapshot of the push subscriptions into the config store, on the worker thread, then tells the
 * callbacks that wait for it (once) and the config listeners, whether or not the server answered.
 */
public class SyncContext implements SyncHost {
    public final Context context;
    public final ObserverCallback observer;
    public final NamedHandlerExecutor executor =
            new NamedHandlerExecutor(new Handler(WorkerThread.get().handlerThread.getLooper()), "SyncContext");
    /**
     * Field initializers run before the constructor body, so PushSubscriptionsSync receives this
     * while context and observer are still null.
     */
    public final PushSubscriptionsSync pushSubscriptions = new PushSubscriptionsSync(this);
    public final ObserverList<DataSyncCallback> callbacks = new ObserverList<>();
    public final ObserverList<ConfigListener> listeners = new ObserverList<>();
    /** Null until the first refresh. */
    public volatile ConfigStore configStore;
    /**
     * The account backup on the server, as last read; null until it is first read. Backing up and
     * removing update it in place.
     */
    public volatile BackupInfo backupInfo;
    /** The settings that the account backup carries besides the push subscriptions, each under its key. */
    private static final BackupPart[] BACKUP_PARTS = {WallpaperBackup.INSTANCE};
    private static final int BACKUP_VERSION = 1;
    /** Set when the backup on the server changed; the next loadBackupInfo reads it again. */
    public volatile boolean dataChanged;
    private final DataProvider snapshotProvider;

    public SyncContext(Context context, ObserverCallback observer) {
        this.context = context;
        this.observer = observer;
        // The provider is built after pushSubscriptions exists, because its config takes the
        // subscriptions' type.
        snapshotProvider = DataProviders.create(context, "SyncProvider", ProviderDefaults.defaultSource, 0,
                new ProviderConfig(context, pushSubscriptions.getType(), 1, 1));
    }

    public String getUuid() {
        return Reporter.getUuid(context);
    }

    public String getDeviceId() {
        return Reporter.getDeviceId(context);
    }

    public void addCallback(DataSyncCallback callback) {
        // Callbacks are removed as they are notified, so a callback must be added again to hear a
        // later load.
        callbacks.add(callback, false, null);
    }

    public void addListener(ConfigListener listener) {
        // Listeners stay across loads unless isOneShot returns true, as it does for
        // RestoreSyncListener.
        listeners.add(listener, false, null);
    }

    /** Refreshes now; the callback, if any, hears of the load once. */
    public void update(DataSyncCallback callback) {
        if (callback != null) {
            // The callback is registered before the refresh starts, so it is already in the list
            // when any load result notifies.
            addCallback(callback);
        }
        refresh();
    }

    public void refresh() {
        snapshotProvider.load(new DataLoadCallback() {
            @Override
            public Object readData(InputStream stream, String charsetName) {
                // The \A delimiter matches only at the start of the input, so next() returns the
                // whole stream as one string; an empty body makes next() throw
                // NoSuchElementException.
                return new Scanner(stream, charsetName).useDelimiter("\\A").next();
            }

            @Override
            public void onDataLoaded(Object data, ResponseInfo status) {
                // The snapshot text is merged into the store, which store() creates on first use;
                // notification is then queued on the executor instead of running on this
                // callback's thread.
                pushSubscriptions.syncSubscriptions((String) data, store(), true);
                executor.execute(SyncContext.this::notifyLoaded);
            }

            @Override
            public void onLoadError(ResponseInfo status) {
                // On an error the store is still created, so listeners get a non-null store (a
                // fresh, empty one on a first refresh); notifyLoaded runs directly on the calling
                // thread.
                store();
                notifyLoaded();
            }
        });
    }

    /**
     * Reads the backup from the server when it was not read yet or has changed. Without an answer
     * the last one read stays (null if none).
     */
    public BackupInfo loadBackupInfo() {
        if (backupInfo == null || dataChanged) {
            // The flag is cleared before the request, so a change flagged while the request is
            // running causes another read next time. A 200 answer with malformed JSON passes null
            // to setBackup, just as a 404 does; any other code, including -1, keeps the cached
            // value.
            dataChanged = false;
            Answer answer = requestBackup("GET", null);
            if (answer.code == HttpURLConnection.HTTP_OK) {
                setBackup(parseBackup(answer.body));
            } else if (answer.code == HttpURLConnection.HTTP_NOT_FOUND) {
                setBackup(null);
            }
        }
        return backupInfo;
    }

    /**
     * Saves the synced data on the server as the account backup, with this device's name and the
     * time; on the worker thread. The listener hears 1 when it was saved, -1 when not.
     */
    public Future<?> backup(SyncHost.ResultListener listener) {
        // The JSONException becomes an IllegalStateException, which the FutureTask captures: the
        // listener is not called, and the error shows only through Future.get().
        FutureTask<Void> task = new FutureTask<>(() -> {
            JSONObject json = new JSONObject();
            try {
                json.put("device_info", Build.MANUFACTURER + " " + Build.MODEL);
                json.put("action_timestamp", System.currentTimeMillis());
                json.put("pushes", pushSubscriptions.getSnapshotJson(store()));
                for (BackupPart part : BACKUP_PARTS) {
                    json.put(part.getKey(), part.getSettingsJson());
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            // Only a 200 counts as saved; on success the cache is updated from the JSON that was
            // sent, without reading it back.
            boolean saved = requestBackup("PUT", json.toString()).code == HttpURLConnection.HTTP_OK;
            if (saved) {
                setBackup(json);
            }
            listener.onResult(saved ? 1 : -1);
        }, null);
        executor.execute(task);
        return task;
    }

    /** Removes the account backup from the server, on the worker thread; the listener hears 1 or -1. */
    public Future<?> removeBackup(SyncHost.ResultListener listener) {
        FutureTask<Void> task = new FutureTask<>(() -> {
            int code = requestBackup("DELETE", null).code;
            // A 200, a 204 and a 404 all count as removed, because each leaves no backup on the
            // server.
            boolean removed = code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_NO_CONTENT
                    || code == HttpURLConnection.HTTP_NOT_FOUND;
            if (removed) {
                setBackup(null);
            }
            listener.onResult(removed ? 1 : -1);
        }, null);
        executor.execute(task);
        return task;
    }

    /**
     * Puts the backup's synced data back into the config store, on the worker thread, unless the
     * restore is cancelled first; then tells the callbacks and listeners as refresh does, whether
     * or not there was a backup to restore.
     */
    public void restore() {
        // The flag is cleared on the calling thread before the task is queued, so a cancel that
        // arrives after this call but before the check below stops the restore.
        RestoreState.cancelled.set(false);
        executor.execute(() -> {
            Answer answer = requestBackup("GET", null);
            JSONObject json = answer.code == HttpURLConnection.HTTP_OK ? parseBackup(answer.body) : null;
            // Cancellation is checked once, after the download; a backup without a "pushes" key is
            // treated as no backup.
            if (json != null && json.has("pushes") && !RestoreState.cancelled.get()) {
                pushSubscriptions.syncSubscriptions(json.optString("pushes"), store(), true);
                for (BackupPart part : BACKUP_PARTS) {
                    try {
                        if (json.has(part.getKey())) {
                            // Each part is restored on its own: a JSONException in one part is
                            // logged and the other parts still run, and BACKUP_VERSION is passed
                            // along with the stored value.
                            part.restoreSettings(BACKUP_VERSION, json.get(part.getKey()));
                        }
                    } catch (JSONException e) {
                        Logger.log(Log.WARN, part.logger.tag, "can't restore", null, e);
                    }
                }
            } else {
                // Without a usable backup the store is still created, so notifyLoaded hands out a
                // non-null store.
                store();
            }
            // Notification is queued as a separate task on the same executor instead of running
            // inline.
            executor.execute(this::notifyLoaded);
        });
    }

    /**
     * Synchronized so that concurrent calls create at most one BackupInfo; after that the same
     * instance is updated in place, so references already handed out stay current.
     */
    private synchronized void setBackup(JSONObject json) {
        if (backupInfo == null) {
            backupInfo = new BackupInfo(json);
        } else {
            backupInfo.update(json);
        }
    }

    /**
     * Callers parse only 200 answers, whose body is always read, so body is non-null here; text
     * that is not a JSON object yields null.
     */
    private static JSONObject parseBackup(String body) {
        try {
            return new JSONObject(body);
        } catch (JSONException e) {
            return null;
        }
    }

    /** A call to the backup server at <url>backup, keyed by this install's uuid; code -1 when it failed. */
    private Answer requestBackup(String method, String body) {
        try {
            // The property value is used without ApiUrls' slash trimming, so it needs its trailing
            // slash for "backup" to start a new path segment; the uuid is percent-encoded for the
            // query.
            URL url = new URL(ApiUrls.DEFAULT_URL + "backup?uuid=" + Uri.encode(getUuid()));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try {
                connection.setRequestMethod(method);
                // Only PUT sends a body; setDoOutput is called before the output stream is opened.
                if (body != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                }
                int code = connection.getResponseCode();
                String text = null;
                // The body is read only for a 200; other codes carry a null body, which callers
                // never parse.
                if (code == HttpURLConnection.HTTP_OK) {
                    try (InputStream in = connection.getInputStream()) {
                        text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    }
                }
                return new Answer(code, text);
            } finally {
                // disconnect runs even when reading throws, and any IOException, including a
                // failed connect, becomes code -1, so callers see a failure code instead of an
                // exception.
                connection.disconnect();
            }
        } catch (IOException e) {
            return new Answer(-1, null);
        }
    }

    /**
     * Pairs the HTTP status, or -1, with the body text, which is present only for a 200.
     */
    private static final class Answer {
        final int code;
        final String body;

        Answer(int code, String body) {
            this.code = code;
            this.body = body;
        }
    }

    /**
     * Created lazily under the instance lock, so concurrent loads and restores share one store.
     */
    private synchronized ConfigStore store() {
        if (configStore == null) {
            configStore = new ConfigStore();
        }
        return configStore;
    }

    /** Runs after the saves that the load posted. */
    private void notifyLoaded() {
        // Each callback is removed before it is told, so a callback that registers itself again
        // waits for the next load; every path that reaches here has already called store(), so
        // configStore is non-null.
        for (DataSyncCallback callback : callbacks) {
            callbacks.remove(callback);
            callback.onConfigLoaded(configStore);
        }
        for (ConfigListener listener : listeners) {
            // A one-shot listener is removed before its call, so if it adds itself again inside
            // onConfigsReceived it hears the next load.
            if (listener.isOneShot()) {
                listeners.remove(listener);
            }
            listener.onConfigsReceived(configStore);
        }
    }
}
