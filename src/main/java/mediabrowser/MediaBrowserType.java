/*
 * Links is the only kind, so an EnumMap keyed by this type holds at most one entry.
 */
package mediabrowser;

/** The kinds of a chat's media that the media browser shows. */
public enum MediaBrowserType {
    Links
}
