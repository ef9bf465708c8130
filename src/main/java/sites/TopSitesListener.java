/*
 * TopSitesModel gives every listener the same list, a snapshot taken for each change.
 */
package sites;

import java.util.List;

/** Told on the main thread when the top sites change, with their addresses in rank order. */
public interface TopSitesListener {
    void onTopSitesChanged(List<String> urls);
}
