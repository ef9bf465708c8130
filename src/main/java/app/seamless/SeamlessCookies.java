/*
 * Process-wide holder, made by get(), of a cookie jar for search pages. renewCookies lets one
 * renewal run at a time and posts a task to the worker thread. loadCookies requests an address,
 * joins the name=value part of each Set-Cookie header into one string, stamps the renewal time and
 * publishes a SeamlessSession. clearCookies drops the jar and the session. A failed load schedules
 * renewCookies again after a minute.
 */
package app.seamless;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import auth.PassportClient;

import com.yandex.launches.seamlesssearch.CookieHolderJar;
import com.yandex.passport.api.PassportAccounts;
import com.yandex.passport.api.b_2;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.common.WorkerThread;
import utils.Logger;

/**
 * Keeps the web cookies of the signed-in account for seamless search. A renewal (AccountRenewTask,
 * on the worker thread) loads the account's web sign-in address and keeps the cookies it sets;
 * the page of seamless search is handed them as the current SeamlessSession.
 */
public class SeamlessCookies {
    public static final Logger logger = new Logger("SeamlessCookies");
    public static final Companion Companion = new Companion();
    /** Cookies of the same account younger than this are kept. */
    public static final long renewInterval = TimeUnit.DAYS.toMillis(1);
    public static final long RETRY_DELAY = TimeUnit.MINUTES.toMillis(1);
    public static volatile SeamlessCookies instance;

    public final Context context;
    public final PassportClient passportClient = new PassportClient();
    /**
     * Set by renewCookies and cleared by loadCookies on both success and failure.
     */
    public final AtomicBoolean renewInProgress = new AtomicBoolean();
    public final Handler executor = new Handler(WorkerThread.get().handlerThread.getLooper());
    public volatile CookieHolderJar cookieHolder;

    /** The time of the last renewal; -1 for never. */
    public static final class Companion {
        /**
         * Volatile, since clearCookies and loadCookies may write it from different threads.
         */
        volatile long lastRenewTime = -1L;

        public long getLastRenewTime() {
            return lastRenewTime;
        }
    }

    public SeamlessCookies(Context context) {
        // The application context is kept, so the singleton holds no activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized on the class so that concurrent first calls make one instance; later calls
     * ignore their context argument.
     */
    public static synchronized SeamlessCookies get(Context context) {
        if (instance == null) {
            instance = new SeamlessCookies(context);
        }
        return instance;
    }

    /** Renews the cookies for the signed-in account, unless a renewal is running. */
    public void renewCookies() {
        // A call made while a renewal runs returns at once; the flag is cleared only in
        // loadCookies.
        if (!renewInProgress.compareAndSet(false, true)) {
            return;
        }
        b_2 account = PassportAccounts.getCurrentAccount();
        // Both values passed to the task are read on the calling thread, and a null account passes
        // null; the task itself runs on the worker handler.
        executor.post(new AccountRenewTask(this, PassportAccounts.getCurrentUid(), account == null ? null : account.Q()));
    }

    public void clearCookies() {
        cookieHolder = null;
        // Resetting the time to -1 marks the cookies as never renewed.
        Companion.lastRenewTime = -1L;
        onCookieHolderChanged();
    }

    /** Hands the jar's cookies to seamless search, or none. */
    public void onCookieHolderChanged() {
        CookieHolderJar holder = cookieHolder;
        // The volatile field is read once into a local, so a concurrent change cannot switch jars
        // between the check and the use; an empty cookie string counts as no session.
        SeamlessSession.current = holder == null || holder.cookies.isEmpty() ? null : new SeamlessSession(holder.cookies);
    }

    /** Loads the sign-in address and keeps the cookies it sets in the jar; a failure retries later. */
    public void loadCookies(String url) {
        CookieHolderJar holder = cookieHolder;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                // Any status other than 200 counts as a failure and takes the retry path.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new java.io.IOException("answered " + connection.getResponseCode());
                }
                StringBuilder cookies = new StringBuilder();
                List<String> setCookies = connection.getHeaderFields().get("Set-Cookie");
                for (int i = 0; setCookies != null && i < setCookies.size(); i++) {
                    // Only the part before the first ';' of each header is kept; for example,
                    // "a=1; Path=/" and "b=2" give "a=1; b=2".
                    cookies.append(cookies.length() > 0 ? "; " : "").append(setCookies.get(i).split(";", 2)[0]);
                }
                holder.cookies = cookies.toString();
            } finally {
                connection.disconnect();
            }
            Companion.lastRenewTime = System.currentTimeMillis();
            onCookieHolderChanged();
            renewInProgress.set(false);
        } catch (Exception e) {
            Logger.log(Log.WARN, logger.tag, "cookies not loaded: %s", e, null);
            // The flag is cleared before the retry is posted, so the retry's renewCookies call can
            // start a new renewal.
            renewInProgress.set(false);
            scheduleRetry();
        }
    }

    public void scheduleRetry() {
        executor.postDelayed(this::renewCookies, RETRY_DELAY);
    }
}
