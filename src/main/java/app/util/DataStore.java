/*
 * Describes one stored data set: the context, whether it syncs, a fixed name and the key-value
 * Data it holds. Both file paths are built from the app's files folder and the store's name, and
 * Data writes its whole map as one JSON object.
 */
package app.util;

import android.content.Context;
import android.util.JsonWriter;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import utils.Logger;

/**
 * The app's stored data; sync says whether it takes part in the data sync. The data is saved as
 * JSON to the file named after the store (androidx.room.w_2 case 14).
 */
public class DataStore {
    public static final Logger LOG = new Logger("DataStore");

    public final Context context;
    public final boolean sync;
    public final String name = "data_store";
    public final Data data = new Data();

    public DataStore(Context context, boolean sync) {
        this.context = context;
        this.sync = sync;
    }

    public File getFile(Context context) {
        // With name "data_store" this gives data_store.json in the files folder of the context
        // passed in; the context field is not used here.
        return new File(context.getFilesDir(), name + ".json");
    }

    /** Where a save is written before it replaces the file. */
    public File getTempFile(Context context) {
        return new File(context.getFilesDir(), name + ".json.tmp");
    }

    /** The stored values by key, written as one JSON object. */
    public static class Data {
        /**
         * LinkedHashMap keeps insertion order, so the JSON object lists keys in the order they
         * were first put.
         */
        public final Map<String, String> values = new LinkedHashMap<>();

        /**
         * Synchronized on this Data, so two writes of it don't run at once; the caller owns the
         * writer, and must open it before this call and close it after.
         */
        public synchronized void write(JsonWriter writer) throws IOException {
            writer.beginObject();
            for (Map.Entry<String, String> entry : values.entrySet()) {
                writer.name(entry.getKey()).value(entry.getValue());
            }
            writer.endObject();
        }
    }
}
