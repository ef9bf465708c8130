package app.util;

import android.content.Context;

/** The app's stored data; sync says whether it takes part in the data sync. */
public class DataStore {
    public final Context context;
    public final boolean sync;

    public DataStore(Context context, boolean sync) {
        this.context = context;
        this.sync = sync;
    }
}
