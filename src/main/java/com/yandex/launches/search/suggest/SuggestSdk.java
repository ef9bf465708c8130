/*
 * Builds the objects the suggest library needs for search: the view style and omnibox config for a
 * theme, and a provider. The provider gets its contact suggests from findContacts, which reads the
 * app's contacts manager. Creating a provider also records in SuggestComponents that a rich view
 * is active.
 */
package com.yandex.launches.search.suggest;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import com.yandex.launches.R;
import com.yandex.launches.contacts.ContactInfo;
import com.yandex.launches.contacts.ContactsManager;
import com.yandex.suggest.SuggestProvider;
import com.yandex.suggest.contact.ContactSuggest;
import com.yandex.suggest.omnibox.OmniboxConfig;
import com.yandex.suggest.richview.view.RichViewStyle;

import java.util.ArrayList;
import java.util.List;

import app.core.GlobalAppState;
import app.theme.Theme;

/**
 * Sets up the suggest library for search: its provider, which takes the contacts from the
 * contacts manager, and the colours of its views for a theme.
 */
public final class SuggestSdk {

    public static final class Holder {
        public static final SuggestSdk INSTANCE = new SuggestSdk();

        private Holder() {
        }
    }

    private SuggestSdk() {
    }

    /** Light text on a dark theme, dark text on a clear background otherwise. */
    public RichViewStyle createRichViewStyle(Theme theme) {
        if (theme.isDark()) {
            // Colours are Android ARGB ints; each style uses a clear background, a main text
            // colour, and a second colour with a lower alpha byte.
            return new RichViewStyle(Color.TRANSPARENT, Color.WHITE, 0xB3FFFFFF);
        }
        return new RichViewStyle(Color.TRANSPARENT, 0xDE000000, 0x8A000000);
    }

    /** A rich suggest view is in use from now on. */
    public SuggestProvider createProvider(Context context) {
        // This side effect comes before the provider exists, so the flag is set even if
        // construction fails.
        SuggestComponents.Holder.INSTANCE.richViewEnabled = true;
        // The application context is passed, so the provider does not keep the caller's context.
        return new SuggestProvider(context.getApplicationContext(), SuggestSdk::findContacts);
    }

    public OmniboxConfig createOmniboxConfig(Context context, Theme theme) {
        // The hint comes from resources; the text colour follows the theme, white on dark and
        // black otherwise.
        return new OmniboxConfig(context.getString(R.string.search_hint), theme.isDark() ? Color.WHITE : Color.BLACK);
    }

    /**
     * The contacts whose name holds the query; each suggest carries its contact under
     * "extra_data", as the suggest click reads it.
     */
    public static List<ContactSuggest> findContacts(String query) {
        List<ContactSuggest> suggests = new ArrayList<>();
        GlobalAppState appState = GlobalAppState.INSTANCE;
        ContactsManager contacts = appState != null ? appState.getContactsManager() : null;
        // With no app state or contacts manager, the result is an empty list, never null.
        if (contacts == null) {
            return suggests;
        }
        for (ContactInfo contact : contacts.findContacts(query)) {
            // Each suggest gets its own Bundle, so the arguments never share state.
            Bundle arguments = new Bundle();
            arguments.putParcelable("extra_data", contact);
            suggests.add(new ContactSuggest(contact.name, arguments));
        }
        return suggests;
    }
}
