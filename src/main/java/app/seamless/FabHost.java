/*
 * Interface whose nested Listener receives the open-in-browser button when its help animation
 * ends.
 */
package app.seamless;

import com.yandex.launches.seamlesssearch.OpenInBrowserFab;

/** The screen that holds the open-in-browser button. */
public interface FabHost {

    /** Told when the button's help animation has run to its end. */
    interface Listener {
        void onShowHelpEnd(OpenInBrowserFab fab);
    }
}
