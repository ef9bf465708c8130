/*
 * Wraps the contacts provider for search. It checks READ_CONTACTS, finds contacts whose display
 * name contains a query, attaches each one's phone numbers and relays permission grants to its
 * listeners. findContacts runs one name query plus one number query per hit, so a search costs at
 * most one plus MAX_FOUND provider queries. It also owns the photo ContactsLoader and keeps the
 * theme its views use.
 */
package com.yandex.launches.contacts;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import app.theme.Theme;
import app.theme.ThemeListener;
import app.util.ObserverList;

import permissions.PermissionList;

import utils.Logger;

/** The contacts API; keeps the theme its views use. */
public class ContactsManager {
    public final Context context;
    public Theme theme;
    /**
     * The lambda parameter shadows the field, hence this.theme.
     */
    public final ThemeListener themeListener = theme -> this.theme = theme;
    /** The permissions the contacts need. */
    public final PermissionList requiredPermissions = new PermissionList(Manifest.permission.READ_CONTACTS);
    /** Told when the contacts permission has been granted. */
    public final ObserverList<Listener> permissionListeners = new ObserverList<>();

    /** Hears the contacts change and the contacts permission being granted. */
    public interface Listener {
        void onContactsChanged();

        void onPermissionGranted();
    }

    public ContactsManager(Context context) {
        this.context = context;
    }

    /** Loads the contacts' photos. */
    public final ContactsLoader loader = new ContactsLoader(this);
    /**
     * Caps a search at 20 contacts, so a search runs at most 21 provider queries.
     */
    public static final int MAX_FOUND = 20;

    /** The contacts permission was granted: the permission listeners are told. */
    public void onPermissionGranted() {
        for (Listener listener : permissionListeners) {
            listener.onPermissionGranted();
        }
    }

    public boolean hasPermission() {
        // The permission is checked on every call, so a grant or revoke in settings takes effect
        // on the next search.
        return context.checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The contacts whose name holds the query, by name, with their phone numbers; none without
     * the permission or for an empty query.
     */
    public List<ContactInfo> findContacts(String query) {
        List<ContactInfo> found = new ArrayList<>();
        // A null, empty or whitespace-only query returns the empty list without touching the
        // provider.
        if (query == null || query.trim().isEmpty() || !hasPermission()) {
            return found;
        }
        ContentResolver resolver = context.getContentResolver();
        String[] projection = {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME};
        // The trimmed query is wrapped in % and passed as a bound argument, giving a contains
        // match: "an" becomes %an%, which matches Anna and Ivan. A % or _ typed by the user still
        // acts as a LIKE wildcard.
        try (Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, projection,
                ContactsContract.Contacts.DISPLAY_NAME + " LIKE ?", new String[]{"%" + query.trim() + "%"},
                ContactsContract.Contacts.DISPLAY_NAME + " ASC")) {
            // The size check comes after moveToNext, so the loop ends once 20 contacts are found.
            // A null cursor yields no results.
            while (cursor != null && cursor.moveToNext() && found.size() < MAX_FOUND) {
                long id = cursor.getLong(0);
                // Columns are read by their position in the projection: 0 is _ID and 1 is
                // DISPLAY_NAME.
                found.add(new ContactInfo(id, cursor.getString(1), findPhones(resolver, id)));
            }
        } catch (RuntimeException e) {
            Logger.log(Log.WARN, "ContactsManager", "contacts query failed for %s", query, e);
        }
        return found;
    }

    public static List<String> findPhones(ContentResolver resolver, long contactId) {
        List<String> phones = new ArrayList<>();
        // Phone rows are matched by CONTACT_ID, bound as a string. No sort order is given, so the
        // provider's order is kept.
        try (Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{String.valueOf(contactId)}, null)) {
            // A contact with no numbers gets an empty list.
            while (cursor != null && cursor.moveToNext()) {
                phones.add(cursor.getString(0));
            }
        }
        return phones;
    }
}
