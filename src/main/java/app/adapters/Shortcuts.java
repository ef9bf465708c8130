/*
 * Turns an install-shortcut intent into a launcher item by reading its wrapped intent and its name
 * extra.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;

import com.android.launcher3.SiteShortcut;
import com.android.launcher3.IntentShortcut;

/** Makes shortcut items from install-shortcut intents. */
public final class Shortcuts {

    /** The item of the shortcut the data describes; one that views a web address is a site shortcut. */
    public IntentShortcut fromIntent(Context context, Intent data) {
        Intent intent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        String name = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        // A missing wrapped intent, or one without data, gives a null scheme. That falls through
        // to a plain IntentShortcut, and calling equals on the literal keeps the null from
        // throwing.
        String scheme = intent == null || intent.getData() == null ? null : intent.getData().getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            return new SiteShortcut(intent, name);
        }
        return new IntentShortcut(intent, name);
    }
}
