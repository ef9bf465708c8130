/*
 * Covers each kind of suggest interaction: taps on text, navigation, app and contact suggests,
 * long presses on app suggests, and filling the input.
 */
package com.yandex.launches.search.suggest;

import android.content.Intent;
import android.net.Uri;

import com.yandex.suggest.contact.ContactSuggest;

import java.util.List;

import suggestmvp.SuggestPosition;
import suggests.ApplicationSuggest;
import suggests.BaseSuggest;

/** Turns the user's actions on suggests into launcher actions; SuggestClickListener calls it by suggest type. */
public interface SuggestClickHandler {

    void onTextSuggestClick(String text, String requestId);

    void onNavigationSuggestClick(String query, Uri uri, String requestId);

    void onApplicationSuggestClick(Intent intent, String requestId);

    /**
     * Receives the whole suggest and the touch position, unlike a plain click, which only receives
     * the intent.
     */
    void onApplicationSuggestLongClick(ApplicationSuggest applicationSuggest, SuggestPosition touch);

    void onContactSuggestClick(ContactSuggest contactSuggest, SuggestPosition touch);

    /**
     * Puts text into the search input without running a search.
     */
    void setOmniboxText(String text);

    /**
     * Receives the suggests just displayed; getSuggestQueries later hands their texts back.
     */
    void onSuggestsShown(List<BaseSuggest> suggests);

    /** The texts of the suggests shown last, for the statistics of a click. */
    List<String> getSuggestQueries();
}
