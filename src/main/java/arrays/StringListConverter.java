/*
 * Parses a resource value as the string array its resource id names, through its context.
 */
package arrays;

import parsing.ValueParser;
import resources.ResourceValue;

public class StringListConverter implements ValueParser<String[]> {
    @Override
    public String[] parse(ResourceValue value) {
        return value.context.getResources().getStringArray(value.resId);
    }
}
