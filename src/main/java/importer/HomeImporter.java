/*
 * importFrom queries each home's favorites table through its content provider, turns the rows into
 * ContentItems and collects workspace screens as it goes. Each home is read in its own try, so a
 * failure skips only that home. string and integer give null for an absent or NULL column, so a
 * row from a home with a different layout still becomes an item.
 */
package importer;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import android.util.Log;
import java.util.ArrayList;
import java.util.List;

import utils.Logger;
import workspace.ContentItem;
import workspace.DatabaseContent;
import workspace.LauncherInfo;

/** Reads the workspace of other installed home screens through their content providers. */
public final class HomeImporter {
    public static final Logger logger = new Logger("HomeImporter");

    private HomeImporter() {}

    /**
     * The workspace of each home that answers, in the order given; a home that can't be read is
     * left out. withWidgets keeps the widget items too.
     */
    public static List<LauncherInfo> importFrom(Context context, List<HomeDescriptor> homes, boolean withWidgets) {
        List<LauncherInfo> result = new ArrayList<>();
        for (HomeDescriptor home : homes) {
            Uri uri = Uri.parse("content://" + home.authority + "/favorites");
            // try-with-resources closes the cursor on every path, including continue and
            // exceptions.
            try (Cursor c = context.getContentResolver().query(uri, null, null, null, null)) {
                // A null cursor skips the home without adding an entry to the result.
                if (c == null) {
                    Logger.log(Log.DEBUG, logger.tag, "No content from %s", home.packageName, null);
                    continue;
                }
                DatabaseContent content = new DatabaseContent();
                while (c.moveToNext()) {
                    ContentItem item = new ContentItem();
                    item.title = string(c, "title");
                    item.intent = string(c, "intent");
                    item.widgetProvider = string(c, "appWidgetProvider");
                    item.container = integer(c, "container");
                    item.screen = integer(c, "screen");
                    item.cellX = integer(c, "cellX");
                    item.cellY = integer(c, "cellY");
                    item.itemType = integer(c, "itemType");
                    // Non-widget rows always stay; rows that name a widget provider stay only with
                    // withWidgets.
                    if (item.widgetProvider == null || withWidgets) {
                        content.items.add(item);
                    }
                    // Only rows whose container is -100 add screens, and this runs even for widget
                    // rows left out above, so their screens are still listed.
                    if (item.screen != null && item.container != null && item.container == -100) {
                        boolean known = false;
                        for (DatabaseContent.Screen screen : content.screens) {
                            // The scan keeps each screen id once, in first-seen order.
                            known |= screen.id == item.screen.longValue();
                        }
                        if (!known) {
                            content.screens.add(new DatabaseContent.Screen((long) item.screen));
                        }
                    }
                }
                result.add(new LauncherInfo(home.packageName, content));
            } catch (RuntimeException e) {
                Logger.log(Log.WARN, logger.tag, "Can't read %s", home.packageName, e);
            }
        }
        return result;
    }

    private static String string(Cursor c, String column) {
        int index = c.getColumnIndex(column);
        // getColumnIndex gives -1 for an absent column, so index < 0 covers homes that lack it.
        return index < 0 || c.isNull(index) ? null : c.getString(index);
    }

    private static Integer integer(Cursor c, String column) {
        int index = c.getColumnIndex(column);
        // Checked with isNull first so that a NULL cell comes back as null rather than a number.
        return index < 0 || c.isNull(index) ? null : c.getInt(index);
    }
}
