/*
 * Holds the image request the icons load into and hands a listener the icon set; start reports an
 * empty SparseArray at once, on the caller's thread.
 */
package com.yandex.launches.widget.accelerate;

import android.util.SparseArray;

import images.ImageRequest;

/** Loads the accelerate widget's app icons; its listener hears when they changed. */
public class IconsLoader {

    /** Hears the icons, by position, each time they change. */
    public interface Listener {
        void onIconsChanged(SparseArray icons);
    }

    /** The request the icons are loaded into from now on; null until load is called. */
    public volatile ImageRequest request;

    public void load(ImageRequest request) {
        // The field is volatile, so a request set here is seen by other threads without locking.
        this.request = request;
    }

    /** Hands the listener the icons as they stand when the widget is bound (none loaded yet). */
    public void start(Listener listener) {
        listener.onIconsChanged(new SparseArray());
    }
}
