/*
 * Edits a copy of the provider's list, with null read as empty, and never changes the list it
 * read. It then redraws the root's pages from that copy.
 */
package com.yandex.launches.allapps;

import java.util.ArrayList;
import java.util.List;

import app.adapters.CategoryProvider;

/** Turns all-apps categories on and off: the provider's list changes and the root shows its pages anew. */
public class CategoryEditor {
    public final CategoryProvider provider;
    public final AllAppsRoot root;

    public CategoryEditor(CategoryProvider provider, AllAppsRoot root) {
        this.provider = provider;
        this.root = root;
    }

    /** An enabled category joins the end of the list, a disabled one leaves it; save stores the list. */
    public void updateCategory(String id, boolean save, boolean enabled) {
        List<String> current = provider.getCategories();
        List<String> categories = current == null ? new ArrayList<>() : new ArrayList<>(current);
        // remove drops the first match and does nothing if the id is absent. Enabling therefore
        // moves an id to the end: [GAME, AUDIO] with GAME enabled becomes [AUDIO, GAME].
        categories.remove(id);
        if (enabled) {
            categories.add(id);
        }
        // Without save the pages change, but the provider keeps its old list.
        if (save) {
            provider.setCategories(categories);
        }
        root.showCategories(categories);
    }
}
