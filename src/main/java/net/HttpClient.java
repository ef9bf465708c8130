package net;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import utils.StringUtils;

public final class HttpClient {

    private HttpClient() {}

    /** The android.resource URI of the app's resource of that type and name, or null if it has none. */
    public static Uri getResourceUri(Context context, String type, String name) {
        if (StringUtils.isEmpty(name)) {
            return null;
        }
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, type, context.getPackageName());
        if (id == 0) {
            return null;
        }
        return new Uri.Builder().scheme("android.resource").authority(resources.getResourcePackageName(id))
                .appendPath(resources.getResourceTypeName(id)).appendPath(resources.getResourceEntryName(id)).build();
    }
}
