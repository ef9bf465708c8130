/*
 * Appends query parameters to a URI builder in a fixed order: the package name, the version name,
 * then each map entry in the map's iteration order.
 */
package app.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.Map;

/** Marks a request to the app's server with the client that makes it: its package and version, and the given parameters. */
public final class RequestSigner {

    private RequestSigner() {}

    public static void sign(Context context, Uri.Builder builder, Map<String, String> params) {
        builder.appendQueryParameter("app_id", context.getPackageName());
        try {
            // If the lookup throws, app_version is left out and the other parameters are still
            // added.
            builder.appendQueryParameter("app_version",
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // an installed app always finds itself
        }
        // appendQueryParameter adds without replacing, so a key that is already on the builder
        // appears twice.
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
    }
}
