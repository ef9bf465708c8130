/*
 * An immutable pair of a context and a resource id, built only through from because the
 * constructor is private.
 */
package resources;

import android.content.Context;

/** A resource id together with the context whose resources hold it. */
public final class ResourceValue {

    public final Context context;
    public final int resId;

    private ResourceValue(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }

    public static ResourceValue from(Context context, int resId) {
        return new ResourceValue(context, resId);
    }
}
