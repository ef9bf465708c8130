/*
 * Wraps a search settings section so it can be passed around as a Reference.
 */
package app.settings;

import com.yandex.launches.settings.SearchSettings;

import inject.Reference;

public class SettingsRef implements Reference {
    public final SearchSettings settings;

    public SettingsRef(SearchSettings settings) {
        this.settings = settings;
    }
}
