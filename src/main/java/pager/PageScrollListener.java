/*
 * One callback that reports a pager, an index and the content's remaining top offset.
 */
package pager;

/** Told how far a pager's content stands below its top as it scrolls. */
public interface PageScrollListener {
    void applyScrollOutline(Pager item, int index, float top);
}
