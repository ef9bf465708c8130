/*
 * Reads a launcher database in one call to load, which fills items from the favorites table and
 * then screens from workspaceScreens in ascending screenRank order. Both lists are final and only
 * ever appended to, so a second load adds a second copy of every row instead of replacing the
 * first.
 */
package workspace;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/** A workspace's content: its items and its screens, as the launcher's database holds them. */
public class DatabaseContent {
    public final List<ContentItem> items = new ArrayList<>();
    public final List<Screen> screens = new ArrayList<>();

    public static class Screen {
        public Long id;

        public Screen(Long id) {
            this.id = id;
        }
    }

    /** Reads the items (those the selection picks, all when null) and the screens in rank order. */
    public void load(SQLiteDatabase db, String selection) {
        // The getters below read columns by their index in this projection, so adding or moving a
        // column means renumbering them.
        try (Cursor c = db.query("favorites", new String[] {"title", "intent", "container", "screen", "cellX", "cellY", "itemType"},
                selection, null, null, null, null)) {
            while (c.moveToNext()) {
                ContentItem item = new ContentItem();
                item.title = c.getString(0);
                item.intent = c.getString(1);
                // getInt has no null result, so each column is checked first and the boxed fields
                // keep null apart from 0.
                item.container = c.isNull(2) ? null : c.getInt(2);
                item.screen = c.isNull(3) ? null : c.getInt(3);
                item.cellX = c.isNull(4) ? null : c.getInt(4);
                item.cellY = c.isNull(5) ? null : c.getInt(5);
                item.itemType = c.isNull(6) ? null : c.getInt(6);
                items.add(item);
            }
        }
        // The selection does not apply here: every screen is read, whatever items were picked.
        try (Cursor c = db.query("workspaceScreens", new String[] {"_id"}, null, null, null, null, "screenRank")) {
            while (c.moveToNext()) {
                screens.add(new Screen(c.getLong(0)));
            }
        }
    }
}
