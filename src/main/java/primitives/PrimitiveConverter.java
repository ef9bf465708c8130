/*
 * Serves two unrelated lookups from one stateless object, so a single instance can act as both
 * parser and provider.
 */
package primitives;

import android.content.Context;

import app.prefs.FlagHelper;
import app.prefs.Preference;
import app.prefs.ValueProvider;

import parsing.ValueParser;
import resources.ResourceValue;

/**
 * Reads an integer resource as a long. As a provider it gives the default search engine: the
 * first of the configured engines.
 */
public class PrimitiveConverter implements ValueParser<Long>, ValueProvider<String> {
    @Override
    public Long parse(ResourceValue value) {
        // getInteger reads a 32-bit int, so results always fall within int range despite the long
        // type.
        return (long) value.context.getResources().getInteger(value.resId);
    }

    @Override
    public String get(Context context) {
        String[] engines = FlagHelper.getStringArray(Preference.searchEngines);
        // A null or empty engine list gives null rather than throwing; otherwise, for example,
        // ["a", "b"] yields "a".
        return engines == null || engines.length == 0 ? null : engines[0];
    }
}
