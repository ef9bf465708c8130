/*
 * Stores the application context of whatever context it is given, so holding it never keeps an
 * activity alive.
 */
package suggestviews;

import android.content.Context;

/** Holds the application context for the suggest views of every search view of the process. */
public final class SuggestViewContext {
    public final Context context;

    public SuggestViewContext(Context context) {
        this.context = context.getApplicationContext();
    }
}
