/*
 * parse looks up the value's resource id as a string in the value's own context, while get ignores
 * its context and always returns null, which means no engines.
 */
package converters;

import android.content.Context;

import app.prefs.ValueProvider;

import parsing.ValueParser;
import resources.ResourceValue;

/**
 * Reads a string resource. As a provider (of the search engines list) it gives null: no engines
 * are configured until the configuration sets them.
 */
public class StringConverter implements ValueParser<String>, ValueProvider<String[]> {
    @Override
    public String parse(ResourceValue value) {
        return value.context.getResources().getString(value.resId);
    }

    @Override
    public String[] get(Context context) {
        return null;
    }
}
