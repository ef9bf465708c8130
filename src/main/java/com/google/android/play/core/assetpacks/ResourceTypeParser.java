/*
 * Checks that a resource reference has the expected type and returns the same reference unchanged.
 */
package com.google.android.play.core.assetpacks;

import parsing.ValueParser;
import resources.ResourceValue;

/** The app's parser of resource references of one type ("xml", "drawable"): the value is the reference itself. */
public class ResourceTypeParser implements ValueParser<ResourceValue> {
    public final String type;

    public ResourceTypeParser(String type) {
        this.type = type;
    }

    @Override
    public ResourceValue parse(ResourceValue value) {
        // For an id from R.drawable this gives "drawable"; an unknown id makes the lookup throw
        // Resources.NotFoundException.
        String actual = value.context.getResources().getResourceTypeName(value.resId);
        if (!type.equals(actual)) {
            // A mismatch fails loudly, for example "Expected a xml resource, got drawable", rather
            // than returning a reference of the wrong type.
            throw new IllegalArgumentException("Expected a " + type + " resource, got " + actual);
        }
        return value;
    }
}
