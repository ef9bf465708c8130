/*
 * Reads experiment values straight from a private SharedPreferences file and keeps experiment
 * listeners in an ObserverList; it also holds the ThemeManager passed in. Nothing here writes the
 * preferences, so every value returned is whatever that file holds at the moment of the call.
 */
package app.experiments;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.ObserverList;

import experiments.ExperimentListener;
import experiments.ExperimentManager;

import themes.ThemeManager;

/** Experiment values as last received, kept in the "experiments" preferences file. */
public class ExperimentManagerImpl implements ExperimentManager {
    public final SharedPreferences prefs;
    public final ThemeManager themeManager;
    public final ObserverList<ExperimentListener> listeners = new ObserverList<>();

    public ExperimentManagerImpl(Context context, ThemeManager themeManager) {
        prefs = context.getSharedPreferences("experiments", Context.MODE_PRIVATE);
        this.themeManager = themeManager;
    }

    @Override
    public String getValue(String key, String defaultValue) {
        // Returns defaultValue when the key is missing; SharedPreferences throws
        // ClassCastException when the stored value is not a string.
        return prefs.getString(key, defaultValue);
    }

    @Override
    public ExperimentParameter getParameter(String name) {
        // Null means the name is absent, which lets callers tell a missing parameter apart from
        // one that holds a value.
        return prefs.contains(name) ? new ExperimentParameter(name, prefs.getString(name, null)) : null;
    }

    @Override
    public void addListener(ExperimentListener listener) {
        listeners.add(listener, false, "ExperimentManager");
    }

    @Override
    public void removeListener(ExperimentListener listener) {
        listeners.remove(listener);
    }
}
