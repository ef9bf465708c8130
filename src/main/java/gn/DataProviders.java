/*
 * create joins source and the config's name as they are, adding no separator between them.
 */
package gn;

import android.content.Context;

public final class DataProviders {

    private DataProviders() {}

    /** A provider of the config's resource at the source (a base URL). */
    public static DataProvider create(Context context, String name, String source, int flags, ProviderConfig config) {
        return new DataProvider(name, source + config.name);
    }
}
