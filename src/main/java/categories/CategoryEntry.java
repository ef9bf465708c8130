/*
 * Pairs an app's component with its list of category names; both fields are final and hold exactly
 * what the constructor received.
 */
package categories;

import android.content.ComponentName;

import java.util.List;

/** An app and the categories it belongs to, as the categories loader is given them. */
public class CategoryEntry {
    public final ComponentName component;
    public final List<String> categories;

    public CategoryEntry(ComponentName component, List<String> categories) {
        this.component = component;
        this.categories = categories;
    }
}
