/*
 * Reads the app's package name once, from the context given at construction.
 */
package app.session;

import android.content.Context;

/** Who the client is: the app's package. */
public class ClientInfo {
    public final String packageName;

    public ClientInfo(Context context) {
        packageName = context.getPackageName();
    }
}
