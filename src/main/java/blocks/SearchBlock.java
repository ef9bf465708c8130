/*
 * Contract that a search overlay block implements to follow the overlay's life and grid changes.
 */
package blocks;

/** A block of the search overlay that follows its opening and closing. */
public interface SearchBlock {
    /** Takes the grid settings again and rebuilds. */
    void reload();

    void open();

    void close();

    void destroy();
}
