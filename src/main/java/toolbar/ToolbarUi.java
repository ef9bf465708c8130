/*
 * Builds a new Toolbar and adds a new TextView as its only child for the title; neither is
 * attached to a parent here.
 */
package toolbar;

import android.content.Context;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/** A screen's top bar: a toolbar holding the title. */
public class ToolbarUi {
    public final Toolbar toolbar;
    public final TextView title;

    public ToolbarUi(Context context) {
        toolbar = new Toolbar(context);
        title = new TextView(context);
        toolbar.addView(title);
    }
}
