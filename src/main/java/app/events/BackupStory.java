/*
 * Reports backup actions: event types 367 to 370 become a one-key JSON object that maps the action
 * name to the result name taken from ev.arg, sent as a "backup" report.
 */
package app.events;

import android.util.SparseArray;

import app.reporting.Reporter;

import com.yandex.launches.statistics.Story;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public final class BackupStory extends Story {

    /**
     * Both tables are keyed by event fields and are filled by the instance initializer below.
     */
    public final SparseArray<String> resultNames = new SparseArray<>(3);
    public final SparseArray<String> actionNames = new SparseArray<>(4);

    {
        resultNames.put(0, "cancelled");
        resultNames.put(-1, "error");
        resultNames.put(1, "success");
        actionNames.put(367, "create");
        actionNames.put(370, "restore");
        actionNames.put(368, "update");
        actionNames.put(369, "delete");
    }

    @Override
    public void onEvent(@NotNull Event ev) {
        try {
            int type = ev.type;
            if (367 <= type && type < 371) {
                JSONObject result = new JSONObject();
                // An arg other than 0, -1 or 1 yields a null result name, and org.json's put with
                // a null value removes the key, so "{}" is reported.
                result.put((String) this.actionNames.get(ev.type), (String) this.resultNames.get(ev.arg));
                Reporter.report("backup", result.toString());
            }
        } catch (JSONException e) {
            // The checked JSONException propagates unchanged; rethrow never returns, and its
            // return type only lets this line be written as a throw.
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
