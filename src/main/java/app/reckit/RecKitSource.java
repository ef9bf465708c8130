/*
 * Immutable holder of the url passed at construction; nothing else is kept.
 */
package app.reckit;

import android.content.Context;

/** Where RecKit loads recommendations from: the server at url. */
public class RecKitSource {
    public final String url;

    public RecKitSource(Context context, String url) {
        this.url = url;
    }
}
