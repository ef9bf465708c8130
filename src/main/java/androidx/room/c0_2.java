/*
 * Runnable with four steps picked by n: telling a preference's listeners it changed, updating a
 * search root's suggest blocks, laying out the rich suggest view again, and passing loaded topic
 * settings to the controller's listener.
 */
package androidx.room;

import app.prefs.Preference;

import com.yandex.launches.datasync.topic.TopicsSettingsControllerImpl;
import com.yandex.launches.datasync.topic.TopicsSettingsLoader;

/**
 * The app's merged task: run() does the step of case n on the target.
 */
public final class c0_2 implements Runnable {
    public final Object target;
    public final int n;

    public c0_2(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void run() {
        switch (n) {
            case 19: {
                // A preference changed: tell its listeners.
                Preference<?> preference = (Preference<?>) target;
                // Each listener gets the same preference, in list order.
                for (Preference.PreferenceListener listener : preference.listeners) {
                    listener.onPreferenceChanged(preference);
                }
                break;
            }
            case 22:
                // Posted by the search root when suggests were shown: the blocks follow the query.
                com.yandex.launches.search.SearchRootView.updateSuggestVisibility((com.yandex.launches.search.SearchRootView) target);
                break;
            case 23: {
                // The rich suggest block lays its view out again.
                android.view.View suggestView = ((com.yandex.launches.search.suggest.RichSuggestController) target).suggestView;
                // The view may not be created yet; in that case nothing happens.
                if (suggestView != null) {
                    suggestView.requestLayout();
                }
                break;
            }
            case 15: {
                // New topic settings were loaded: tell the controller's listener (on the main thread).
                TopicsSettingsControllerImpl controller = ((TopicsSettingsLoader) target).controller;
                // The controller's settings are read when this runs, so the listener gets whatever
                // the controller holds at that moment.
                controller.listener.onSettingsLoaded(controller.settings);
                break;
            }
        }
    }
}
