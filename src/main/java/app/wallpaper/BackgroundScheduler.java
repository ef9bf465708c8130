/*
 * Holds the context it is given and has no other state or behaviour.
 */
package app.wallpaper;

import android.content.Context;

/** Schedules background work for wallpapers and themes. */
public class BackgroundScheduler {
    public final Context context;

    public BackgroundScheduler(Context context) {
        this.context = context;
    }
}
