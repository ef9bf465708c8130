/*
 * A single scroll callback carrying the pager's state, its page width and the offset.
 */
package paging;

/** Hears a pager scroll: the pages move by offset px (pageWidth px a page). */
public interface PageScrollListener {
    void onPageScrolled(PageScrollState state, int pageWidth, float offset);
}
