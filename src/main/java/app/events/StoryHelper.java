/*
 * Keeps the context passed at construction in a final field for the stories to use.
 */
package app.events;

import android.content.Context;

/** Helps stories with the app context. */
public class StoryHelper {
    public final Context context;

    public StoryHelper(Context context) {
        this.context = context;
    }
}
