/*
 * Process-wide singleton that sends broadcasts limited to this app's own package.
 */
package broadcast;

import android.content.Context;
import android.content.Intent;

/** Sends the app's broadcasts to the app itself. */
public final class BroadcastDispatcher {
    private static BroadcastDispatcher instance;

    private final Context context;

    private BroadcastDispatcher(Context context) {
        this.context = context;
    }

    public static synchronized BroadcastDispatcher getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, so an activity passed in is never held; later calls
            // with other contexts get this same instance.
            instance = new BroadcastDispatcher(context.getApplicationContext());
        }
        return instance;
    }

    public void send(Intent intent) {
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
