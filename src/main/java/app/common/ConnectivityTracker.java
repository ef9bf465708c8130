/*
 * Registers a connectivity receiver on the application context in its constructor and keeps the
 * last seen state in networkEnabled. A subclass supplies onNetworkEnabled, which fires only when
 * the state goes from down to up.
 */
package app.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Watches connectivity and calls onNetworkEnabled each time the network comes up; isConnected tells the state now. */
public abstract class ConnectivityTracker {

    public boolean networkEnabled;
    private final Context appContext;

    public ConnectivityTracker(Context context) {
        appContext = context.getApplicationContext();
        // Registered on the application context, so the receiver is not tied to the lifecycle of
        // the caller's context.
        context.getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = manager.getActiveNetworkInfo();
                boolean enabled = info != null && info.isConnected();
                // networkEnabled starts false, so the first connected broadcast fires the
                // callback. A repeated connected broadcast only keeps the flag true. A lost
                // connection sets it false, so the next connection fires again.
                if (enabled && !networkEnabled) {
                    networkEnabled = true;
                    onNetworkEnabled();
                } else {
                    networkEnabled = enabled;
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public abstract void onNetworkEnabled();

    /** Whether a network is connected now. */
    public boolean isConnected() {
        NetworkInfo info = ((ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
