/*
 * Only the name is kept; DataProviders appends it to a base URL.
 */
package gn;

import android.content.Context;

/** A provider's resource, by its name on the server. */
public class ProviderConfig {
    public final String name;

    public ProviderConfig(Context context, String name, int version, int priority) {
        this.name = name;
    }
}
