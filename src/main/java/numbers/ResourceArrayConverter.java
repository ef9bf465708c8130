/*
 * Obtains a TypedArray for the array resource, turns each entry's resource id into a ResourceValue
 * with the same context, and recycles the TypedArray before returning.
 */
package numbers;

import android.content.res.TypedArray;

import parsing.ValueParser;
import resources.ResourceValue;

/** Reads an array resource of resource references, one ResourceValue per item. */
public class ResourceArrayConverter implements ValueParser<ResourceValue[]> {
    @Override
    public ResourceValue[] parse(ResourceValue value) {
        TypedArray array = value.context.getResources().obtainTypedArray(value.resId);
        ResourceValue[] values = new ResourceValue[array.length()];
        for (int i = 0; i < values.length; i++) {
            // An entry that is not a resource reference gives id 0, which is passed to
            // ResourceValue.from unchanged.
            values[i] = ResourceValue.from(value.context, array.getResourceId(i, 0));
        }
        array.recycle();
        return values;
    }
}
