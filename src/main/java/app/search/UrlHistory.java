/*
 * Keeps a most-recent-first list of URLs, with no duplicates and at most SIZE entries, and
 * synchronizes add on the instance.
 */
package app.search;

import java.util.LinkedList;

/** The web addresses opened from search, the most recent first, each once. */
public class UrlHistory {
    public static final int SIZE = 50;

    public final LinkedList<String> urls = new LinkedList<>();

    public synchronized void add(String url) {
        // Removing the URL first moves a repeat to the front instead of keeping two copies; the
        // loop then trims the oldest entries.
        urls.remove(url);
        urls.addFirst(url);
        while (urls.size() > SIZE) {
            urls.removeLast();
        }
    }
}
