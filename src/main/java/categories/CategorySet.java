/*
 * Keeps one app's category names in insertion order without duplicates and lets for-each loops
 * walk them.
 */
package categories;

import java.util.Iterator;
import java.util.LinkedHashSet;

/** The categories of one app. */
public class CategorySet implements Iterable<String> {
    public final LinkedHashSet<String> categories = new LinkedHashSet<>();

    @Override
    public Iterator<String> iterator() {
        return new CategoryIterator(categories.iterator());
    }

    /**
     * Forwards hasNext and next to the set's own iterator; remove is not overridden, so it keeps
     * Iterator's default, which throws UnsupportedOperationException.
     */
    public static class CategoryIterator implements Iterator<String> {
        private final Iterator<String> iterator;

        CategoryIterator(Iterator<String> iterator) {
            this.iterator = iterator;
        }

        @Override
        public boolean hasNext() {
            return iterator.hasNext();
        }

        @Override
        public String next() {
            return iterator.next();
        }
    }
}
