/*
 * Writes one JSON object with this content's item and screen counts. If another content's items
 * are given, it also counts how many of them have an intent that is a key in this content's index.
 * The other content's counts are added only for the lists that are given, so a null list leaves
 * its keys out of the object.
 */
package com.yandex.launches.search.suggest;

import android.content.ContentValues;
import android.util.JsonWriter;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Writes a summary of one launcher content as JSON: its item and screen counts and, against
 * another content, how many of the other's items it holds (by intent) and the other's counts.
 */
public class ImportContentWriter {
    public final List<ContentValues> items;
    public final List<ContentValues> screens;
    /**
     * Keyed by intent string; write only checks key presence and never reads the values.
     */
    public final Map<String, ContentValues> index;

    public ImportContentWriter(List<ContentValues> items, List<ContentValues> screens, Map<String, ContentValues> index) {
        this.items = items;
        this.screens = screens;
        this.index = index;
    }

    public void write(JsonWriter jw, List<ContentValues> otherItems, List<ContentValues> otherScreens) throws IOException {
        jw.beginObject();
        jw.name("items").value(items.size());
        jw.name("screens").value(screens.size());
        if (otherItems != null) {
            // Each of the other items counts on its own, so duplicates count twice. Items with no
            // intent never match. For example, 5 other items, 3 of them with intents present in
            // index, give otherItems 5 and matchedItems 3.
            int matched = 0;
            for (ContentValues item : otherItems) {
                String intent = item.getAsString("intent");
                if (intent != null && index.containsKey(intent)) {
                    matched++;
                }
            }
            jw.name("otherItems").value(otherItems.size());
            jw.name("matchedItems").value(matched);
        }
        // otherScreens is handled separately from otherItems, so either comparison key can be
        // present without the other.
        if (otherScreens != null) {
            jw.name("otherScreens").value(otherScreens.size());
        }
        jw.endObject();
    }
}
