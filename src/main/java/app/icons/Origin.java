/*
 * Names the place an icon is displayed; Search is its only value.
 */
package app.icons;

/** Where an icon is shown. */
public enum Origin {
    Search
}
