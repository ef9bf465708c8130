/*
 * Tags an icon as coming from an app or, for WEB, from a site.
 */
package app.icons;

/** Where an icon comes from. */
public enum IconSource {
    APP,
    /** A site's favicon. */
    WEB
}
