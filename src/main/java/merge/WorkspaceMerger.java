/*
 * Every merger reads the layout with readLayout and then changes content in place: it places the
 * desktop items, calls addScreen for each screen it uses and appends every item to content.items.
 * taken and addScreen compare boxed fields by value and skip null ones, so an item with no
 * container, screen or cell never counts as taking a cell.
 */
package merge;

import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

import resources.ResourceValue;
import workspace.ContentItem;
import workspace.DatabaseContent;

/**
 * Joins a layout (an xml of favorite elements: container, screen, x, y, title, uri, appWidgetProvider)
 * to a workspace's content.
 */
public interface WorkspaceMerger {
    void merge(DatabaseContent content, ResourceValue layout) throws Exception;

    /** The layout's items; a widget's entry is of item type 4. */
    static List<ContentItem> readLayout(ResourceValue layout) throws Exception {
        List<ContentItem> items = new ArrayList<>();
        // try-with-resources closes the parser even when reading fails; the exception goes on to
        // merge's caller.
        try (XmlResourceParser parser = layout.context.getResources().getXml(layout.resId)) {
            // Walks every event to the end of the document, so favorite tags at any depth are read
            // and other tags are skipped.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "favorite".equals(parser.getName())) {
                    ContentItem item = new ContentItem();
                    item.title = parser.getAttributeValue(null, "title");
                    item.intent = parser.getAttributeValue(null, "uri");
                    item.widgetProvider = parser.getAttributeValue(null, "appWidgetProvider");
                    // A favorite without appWidgetProvider gets no itemType here.
                    item.itemType = item.widgetProvider != null ? 4 : null;
                    // Missing attributes take defaults: container -100, and screen, x and y 0.
                    item.container = parser.getAttributeIntValue(null, "container", -100);
                    item.screen = parser.getAttributeIntValue(null, "screen", 0);
                    item.cellX = parser.getAttributeIntValue(null, "x", 0);
                    item.cellY = parser.getAttributeIntValue(null, "y", 0);
                    items.add(item);
                }
            }
        }
        return items;
    }

    /** Whether a desktop item of the content takes the cell. */
    static boolean taken(DatabaseContent content, int screen, int x, int y) {
        // Compares each item's own cellX and cellY only; an item with a null field never matches.
        for (ContentItem item : content.items) {
            if (item.container != null && item.container == -100 && item.screen != null && item.screen == screen
                    && item.cellX != null && item.cellX == x && item.cellY != null && item.cellY == y) {
                return true;
            }
        }
        return false;
    }

    /** Adds the screen to the content when it has none with that id. */
    static void addScreen(DatabaseContent content, long id) {
        // The check by id means that calling this for every item on a screen adds that screen only
        // once.
        for (DatabaseContent.Screen screen : content.screens) {
            if (screen.id != null && screen.id == id) {
                return;
            }
        }
        content.screens.add(new DatabaseContent.Screen(id));
    }
}
