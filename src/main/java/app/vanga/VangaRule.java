/*
 * An immutable pair of a container name and its parts; the collection is stored as passed, with no
 * copy.
 */
package app.vanga;

import java.util.Collection;

/** A place whose launches are not observed: a container, and its parts (null for all of them). */
public final class VangaRule {
    public final String container;
    public final Collection<String> containerParts;

    public VangaRule(String container, Collection<String> containerParts) {
        this.container = container;
        this.containerParts = containerParts;
    }
}
