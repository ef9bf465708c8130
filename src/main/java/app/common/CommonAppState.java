/*
 * Holds process-wide application state. Each constructor registers the new object in the static
 * instance field and stores the context. The four-argument form also replaces the shared
 * preference file names and keeps a bootstrap string. Other components reach shared collaborators,
 * such as the theme manager, session state and metrics tracker, through its public fields, and
 * subscribe to state changes through the listener list.
 */
package app.common;

import android.content.Context;
import android.os.Handler;

import android.util.Log;
import com.yandex.launches.common.weather.WeatherProvider;

import app.session.SessionState;
import sites.TopSitesModel;
import app.util.ObserverList;

import themes.ThemeManager;

import utils.Logger;

public class CommonAppState  {

    public static final Logger LOG = new Logger("CommonAppState");

    public static String PREFS_NAME = "com.yandex.common.prefs";
    public static String SECONDARY_PREFS_NAME = "com.yandex.common.prefs.secondary";

    /**
     * Volatile so a thread reading it sees the most recently constructed object; each constructor
     * overwrites it, so only the last one created is reachable here.
     */
    public static volatile CommonAppState instance = null;

    public Context context;
    public Handler handler;

    public final String bootstrap;

    public final ObserverList<AppStateListener> listeners = new ObserverList<>();

    public TopSitesModel topSitesModel;
    public ThemeManager themeManager;
    public SessionState sessionState;

    public WeatherProvider weatherProvider;

    public MetricsStateTracker metricsState;

    public void setPowerSaving(boolean enable) {
    }

    public CommonAppState(Context context) {
        Logger.log(Log.DEBUG, LOG.tag, "CommonAppState>>>", null, null);
        CommonAppState.instance = this;

        this.context = context;
        Logger.log(Log.DEBUG, LOG.tag, "CommonAppState <<<", null, null);
        bootstrap = null;
    }

    public CommonAppState(Context context, String pref, String secondary, String bootstrap) {
        Logger.log(Log.DEBUG, LOG.tag, "CommonAppState>>>", null, null);
        CommonAppState.instance = this;

        this.context = context;
        // Overwrites the static names for every later reader; code that read them before this
        // constructor ran keeps the old values.
        PREFS_NAME = pref;
        SECONDARY_PREFS_NAME = secondary;

        this.bootstrap = bootstrap;
        Logger.log(Log.DEBUG, LOG.tag, "CommonAppState <<<", null, null);
    }

    public void addListener(AppStateListener listener) {
        listeners.add(listener, false, "CommonAppState");
    }

    public void removeListener(AppStateListener listener) {
        listeners.remove(listener);
    }

    public ThemeManager getThemeManager() {
        return themeManager;
    }
}
