/*
 * Holds the context, config, client info and source of a recommendations kit, plus a Controller
 * whose init only sets a volatile flag. The static lock and instance field let callers create and
 * share a single instance under that lock.
 */
package app.reckit;

import android.content.Context;

import app.session.ClientInfo;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/** The recommendations kit: one per process, made under lock. */
public class RecKit {
    public static final Lock lock = new ReentrantLock();
    public static RecKit instance;

    public final Context context;
    public final RecKitConfig config;
    public final ClientInfo clientInfo;
    public final RecKitSource source;
    public final Controller controller = new Controller();

    public RecKit(Context context, RecKitConfig config, ClientInfo clientInfo, RecKitSource source) {
        this.context = context;
        this.config = config;
        this.clientInfo = clientInfo;
        this.source = source;
    }

    public static class Controller {
        /**
         * Volatile, so a thread that did not call init still sees true once another thread has.
         */
        public volatile boolean initialized;

        public void init() {
            initialized = true;
        }
    }
}
