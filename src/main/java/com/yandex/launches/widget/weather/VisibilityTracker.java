/*
 * Tracks on-screen pages by identity, not equals, so distinct pages that compare equal count
 * separately; repeated adds or removes are harmless.
 */
package com.yandex.launches.widget.weather;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/** Which weather pages are on screen. */
public class VisibilityTracker {
    public final Set<Object> visible = Collections.newSetFromMap(new IdentityHashMap<>());

    public void setVisible(Object page, boolean isVisible) {
        if (isVisible) {
            visible.add(page);
        } else {
            visible.remove(page);
        }
    }
}
