package pager;

/** Something whose content pages or scrolls, as its scroll listeners are told. */
public interface Pager {
}
