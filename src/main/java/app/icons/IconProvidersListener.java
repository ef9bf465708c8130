/*
 * Listener bound to one IconProviders and a kind code: only kind 0 acts on a change, and any other
 * kind ignores it.
 */
package app.icons;

import app.prefs.FlagHelper;
import app.prefs.Preference;

/** Preference listeners of the icon packs; kind 0 re-reads premium and rebuilds the list. */
public final class IconProvidersListener implements Preference.PreferenceListener {
    public final IconProviders providers;
    public final int kind;

    public IconProvidersListener(IconProviders providers, int kind) {
        this.providers = providers;
        this.kind = kind;
    }

    @Override
    public void onPreferenceChanged(Preference preference) {
        switch (kind) {
            case 0:
                // The flag is set before reset() so that the rebuilt list already reflects the new
                // value.
                providers.premium = FlagHelper.getBoolean(Preference.newIconpacks);
                providers.reset();
                break;
        }
    }
}
