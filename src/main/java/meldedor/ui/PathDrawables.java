/*
 * Shares one helper that sets a path resource and a size on a PathDrawableBuilder, failing at once
 * if the builder is null.
 */
package meldedor.ui;

import drawables.PathDrawableBuilder;

/** The panel's path icons: a path resource in a square box. */
final class PathDrawables {
    private PathDrawables() {}

    /** name is the builder parameter's name, for the message of a null builder. */
    static void configure(PathDrawableBuilder builder, String name, int pathRes, float size) {
        // The explicit check puts the given name in the exception message, so the trace shows
        // which builder was missing.
        if (builder == null) {
            throw new NullPointerException(name);
        }
        builder.setPath(pathRes);
        builder.setSize(size);
    }
}
