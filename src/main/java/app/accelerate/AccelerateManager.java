package app.accelerate;

import android.content.Context;

/** Frees memory for a named client. */
public class AccelerateManager {
    public final Context context;
    public final String client;

    public AccelerateManager(Context context, String client) {
        this.context = context;
        this.client = client;
    }
}
