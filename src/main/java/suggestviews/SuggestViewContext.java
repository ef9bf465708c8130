package suggestviews;

import android.content.Context;

/** Holds the application context for the suggest views of every search view of the process. */
public final class ChatInfoInitializer {
    public final Context context;

    public ChatInfoInitializer(Context context) {
        this.context = context.getApplicationContext();
    }
}
