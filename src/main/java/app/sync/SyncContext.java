package app.sync;

import android.content.Context;
import android.os.Handler;

import java.io.InputStream;
import java.util.Scanner;

import app.callbacks.ObserverCallback;
import app.common.HandlerFactory;
import app.common.WorkerThread;
import app.config.ConfigStore;
import app.datasync.PushSubscriptionsSync;
import app.listeners.ConfigListener;
import app.reporting.Reporter;
import app.util.ObserverList;
import callbacks.DataSyncCallback;
import gn.ChatInfoContent;
import gn.DataLoadCallback;
import gn.DataProviders;
import gn.ProviderConfig;
import gn.ResponseInfo;
import ym.ProviderDefaults;

/**
 * The data sync of this app; the observer hears of synced changes. refresh() loads the server's
 * snapshot of the push subscriptions into the config store, on the worker thread, then tells the
 * callbacks that wait for it (once) and the config listeners, whether or not the server answered.
 */
public class SyncContext implements SyncHost {
    public final Context context;
    public final ObserverCallback observer;
    public final HandlerFactory executorFactory =
            new HandlerFactory(new Handler(WorkerThread.get().handlerThread.getLooper()), "SyncContext");
    public final PushSubscriptionsSync pushSubscriptions = new PushSubscriptionsSync(this);
    public final ObserverList<DataSyncCallback> callbacks = new ObserverList<>();
    public final ObserverList<ConfigListener> listeners = new ObserverList<>();
    /** Null until the first refresh. */
    public volatile ConfigStore configStore;
    private final ChatInfoContent snapshotProvider;

    public SyncContext(Context context, ObserverCallback observer) {
        this.context = context;
        this.observer = observer;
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
        callbacks.add(callback, false, null);
    }

    public void addListener(ConfigListener listener) {
        listeners.add(listener, false, null);
    }

    public void refresh() {
        snapshotProvider.load(new DataLoadCallback() {
            @Override
            public Object readData(InputStream stream, String charsetName) {
                return new Scanner(stream, charsetName).useDelimiter("\\A").next();
            }

            @Override
            public void onDataLoaded(Object data, ResponseInfo status) {
                pushSubscriptions.syncSubscriptions((String) data, store(), true);
                executorFactory.execute(SyncContext.this::notifyLoaded);
            }

            @Override
            public void onLoadError(ResponseInfo status) {
                store();
                notifyLoaded();
            }
        });
    }

    private synchronized ConfigStore store() {
        if (configStore == null) {
            configStore = new ConfigStore();
        }
        return configStore;
    }

    /** Runs after the saves that the load posted. */
    private void notifyLoaded() {
        for (DataSyncCallback callback : callbacks) {
            callbacks.remove(callback);
            callback.onConfigLoaded(configStore);
        }
        for (ConfigListener listener : listeners) {
            if (listener.isOneShot()) {
                listeners.remove(listener);
            }
            listener.onConfigsReceived(configStore);
        }
    }
}
