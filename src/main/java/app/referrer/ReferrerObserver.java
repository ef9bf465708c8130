/*
 * Reports the install referrer from ReferrerStore once it appears. A WaitThread polls the store,
 * and if the value shows up in time it reports it as a "referrer" event whose JSON body holds the
 * value. At the end it always marks the observer complete, whether the value was found or not.
 */
package app.referrer;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import app.reporting.Reporter;

import utils.Logger;

/** Waits for the install referrer, reports it once known, then completes. */
public class ReferrerObserver {
    public static final Logger LOG = new Logger("ReferrerObserver");

    public final Context context;
    public volatile WaitThread waitThread;
    public volatile boolean completed;

    public ReferrerObserver(Context context) {
        this.context = context;
    }

    public void reportReferrer() {
        Reporter.report("referrer", Reporter.toJson("referrer", ReferrerStore.read(context)));
    }

    public void complete() {
        completed = true;
        Logger.log(Log.DEBUG, LOG.tag, "complete", null, null);
    }

    /** Polls the store once a second for up to 30 s. */
    public class WaitThread extends Thread {
        public final Context context;

        public WaitThread(Context context) {
            super("ReferrerWait");
            this.context = context;
            // A daemon thread, so a wait that is still running does not keep the process alive.
            setDaemon(true);
        }

        @Override
        public void run() {
            for (int i = 0; i < 30 && ReferrerStore.read(context) == null; i++) {
                SystemClock.sleep(1000L);
            }
            // The store is read again after the loop, so a value that arrived during the last
            // sleep is still reported.
            if (ReferrerStore.read(context) != null) {
                reportReferrer();
            }
            complete();
        }
    }
}
