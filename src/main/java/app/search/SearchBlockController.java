/*
 * Declares the lifecycle calls and the grid-config refresh that each block of the search overlay
 * implements.
 */
package app.search;

/** A block of the search overlay, following its opening, closing and grid changes. */
public interface SearchBlockController {

    void open();

    void close();

    void destroy();

    void applyGridConfig();
}
