/*
 * Holds a search result's web site as three final strings set once in the constructor; nothing
 * here checks them for null.
 */
package items;

/** A web site shown in search: its address, its title, and the key its favicon is kept under. */
public class WebSite {
    public final String url;
    public final String title;
    public final String key;

    public WebSite(String url, String title, String key) {
        this.url = url;
        this.title = title;
        this.key = key;
    }
}
