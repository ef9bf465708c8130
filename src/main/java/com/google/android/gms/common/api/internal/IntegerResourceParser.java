/*
 * Parses a resource reference into an Integer by reading the integer resource it points to from
 * its context.
 */
package com.google.android.gms.common.api.internal;

import parsing.ValueParser;
import resources.ResourceValue;

/** The app's integer parser (the preferences' INT_CONVERTER). */
public class IntegerResourceParser implements ValueParser<Integer> {
    @Override
    public Integer parse(ResourceValue value) {
        // A missing id makes getInteger throw Resources.NotFoundException; the int is autoboxed.
        return value.context.getResources().getInteger(value.resId);
    }
}
