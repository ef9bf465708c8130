/*
 * Reads an integer resource and returns it as a Float for a location coordinate.
 */
package location;

import parsing.ValueParser;
import resources.ResourceValue;

/** Reads an integer resource as a float (location coordinates). */
public class LocationConverter implements ValueParser<Float> {
    @Override
    public Float parse(ResourceValue value) {
        // The stored int is widened to a float, so 55 reads as 55.0; fractions can't be stored
        // this way.
        return (float) value.context.getResources().getInteger(value.resId);
    }
}
