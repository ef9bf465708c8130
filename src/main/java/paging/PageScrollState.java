package paging;

/** Where a pager's scroll stands. */
public class PageScrollState {
}
