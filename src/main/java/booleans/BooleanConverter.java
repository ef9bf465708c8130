/*
 * Parses a resource value as the boolean resource its id names, through its context.
 */
package booleans;

import parsing.ValueParser;
import resources.ResourceValue;

public class BooleanConverter implements ValueParser<Boolean> {
    @Override
    public Boolean parse(ResourceValue value) {
        return value.context.getResources().getBoolean(value.resId);
    }
}
