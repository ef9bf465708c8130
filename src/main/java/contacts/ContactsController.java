/*
 * report works out the state afresh on each call, with nothing cached. subscribe calls it once for
 * the new listener, and the preference listener calls it for every listener whenever the sync key
 * changes.
 */
package contacts;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import app.util.ObserverList;

import subscriptions.Subscription;

/**
 * The state of the messenger's contacts sync, from its setting (contacts_sync_enabled in the
 * messenger's preferences) and the contacts permission. Listeners hear it when they subscribe and
 * whenever the setting changes.
 */
public class ContactsController {
    public static final String SYNC_ENABLED = "contacts_sync_enabled";

    private final Context context;
    private final SharedPreferences prefs;
    private final ObserverList<ContactsStateListener> listeners = new ObserverList<>();
    /**
     * Kept in a field because SharedPreferences holds change listeners only weakly; a listener
     * with no other reference could be collected and stop firing.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener settingListener = (prefs, key) -> {
        if (SYNC_ENABLED.equals(key)) {
            for (ContactsStateListener listener : listeners) {
                report(listener);
            }
        }
    };

    public ContactsController(Context context, SharedPreferences prefs) {
        this.context = context;
        this.prefs = prefs;
        prefs.registerOnSharedPreferenceChangeListener(settingListener);
    }

    public Subscription subscribe(ContactsStateListener listener) {
        listeners.add(listener, false, "contacts");
        report(listener);
        // The returned subscription removes only this listener; the preference listener stays
        // registered.
        return () -> listeners.remove(listener);
    }

    private void report(ContactsStateListener listener) {
        // The setting is checked before the permission, and an unset setting counts as on.
        if (!prefs.getBoolean(SYNC_ENABLED, true)) {
            listener.onContactsSyncDisabled();
        } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED) {
            listener.onContactsSynced();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            listener.onContactsSyncAvailable();
        } else {
            listener.onContactsUnavailable();
        }
    }
}
