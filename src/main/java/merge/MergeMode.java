/*
 * Four ways to merge; each constant's ordinal is its place in this list.
 */
package merge;

/** How a theme's layout joins the workspace: in this order, as LauncherConfig picks the merger. */
public enum MergeMode {
    SIMPLE, PREFERRED_SLOT, CUSTOM, REPLACE
}
