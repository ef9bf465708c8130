/*
 * True only above the normal font scale: 1.15 gives true, while 1.0 or 0.85 gives false.
 */
package converters;

import android.content.Context;

import app.prefs.ValueProvider;

/** The home widget scales by default when the user enlarged the system font. */
public class DefaultScaleProvider implements ValueProvider<Boolean> {
    @Override
    public Boolean get(Context context) {
        return context.getResources().getConfiguration().fontScale > 1f;
    }
}
