/*
 * Shows a dialog menu whose items come from the caller's entries and are built at show time.
 */
package browser;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

import menu.DialogMenu;

/**
 * The menu of one message: the caller's own entries, made when the menu opens, between the places
 * of the leading and trailing entries (a media browser's message brings none of those).
 */
public class MessageDialogMenu {
    public final DialogMenu menu;

    public MessageDialogMenu(DialogMenu menu) {
        this.menu = menu;
    }

    public void show(String text, Object message, List<Entry> entries, DialogMenu.Mode mode) {
        List<DialogMenu.Item> items = new ArrayList<>();
        // Only Custom entries add items, each supplier invoked now and in list order; Leading and
        // Trailing only mark places and add nothing here, so a list of just those shows an empty
        // menu.
        for (Entry entry : entries) {
            if (entry instanceof Entry.Custom) {
                items.add(((Entry.Custom) entry).item.invoke());
            }
        }
        menu.show(text, items, mode);
    }

    /**
     * Leading and Trailing are singletons, so they can be compared by instance or by type.
     */
    public abstract static class Entry {
        public static final class Leading extends Entry {
            public static final Leading INSTANCE = new Leading();
        }

        public static final class Trailing extends Entry {
            public static final Trailing INSTANCE = new Trailing();
        }

        public static final class Custom extends Entry {
            public final Function0<DialogMenu.Item> item;

            public Custom(Function0<DialogMenu.Item> item) {
                this.item = item;
            }
        }
    }
}
