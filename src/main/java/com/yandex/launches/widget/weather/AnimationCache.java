/*
 * One list of load listeners shared by the widget and the pages; the listener interface declares
 * no methods.
 */
package com.yandex.launches.widget.weather;

import app.util.ObserverList;

/** The weather animations, loaded once and shared by the widget and the details pages. */
public class AnimationCache {
    public final ObserverList<Listener> listeners = new ObserverList<>();

    /** Hears when an animation has loaded. */
    public interface Listener {
    }
}
