/*
 * An exact, case-sensitive test against a fixed set: the eight names of AllAppsRoot.APP_CATEGORIES
 * plus SEARCH_APP. Null is unknown.
 */
package com.yandex.launches.allapps;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** The all-apps categories the launcher knows. */
public final class CategoryUtils {
    public static final Set<String> KNOWN = new HashSet<>(Arrays.asList(
            "SEARCH_APP", "GAME", "AUDIO", "VIDEO", "IMAGE", "SOCIAL", "NEWS", "MAPS", "PRODUCTIVITY"));

    private CategoryUtils() {}

    public static boolean isKnownCategory(String category) {
        return KNOWN.contains(category);
    }
}
