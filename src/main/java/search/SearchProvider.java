package search;

import com.android.launcher3.Launcher;
import com.yandex.launches.data.MarketAppInfo;

import java.util.List;

/**
 * Base class for a search engine backend. setActive and prefetch do nothing unless a subclass
 * overrides them.
 */
public abstract class SearchProvider {
    public final Launcher launcher;

    public void setActive(boolean active) {
    }

    public abstract String getName();

    public abstract boolean isAvailable();

    public abstract int getLogoRes();

    public abstract int getHomeIconRes();

    public abstract void startSearch();

    /**
     * Returns the address that was opened, as a string.
     */
    public abstract String openSearch(String query);

    public void prefetch(String query) {
    }

    public abstract SuggestResponse getSuggestions(String query);

    public abstract SuggestResponse getMarketSuggestions(String query);

    public abstract List<MarketAppInfo> searchApps(String query);

    public SearchProvider(Launcher launcher) {
        this.launcher = launcher;
    }

    /**
     * The package of the app that makes the engine's searches, as the statistics of a query name
     * it: the launcher itself unless the engine knows its own app.
     */
    public String getSourcePackage() {
        return launcher.getPackageName();
    }

    /** The query as the engine gets it: trimmed, each run of blanks inside made one space. */
    public String prepareQuery(String text) {
        return text == null ? "" : text.trim().replaceAll("\\s+", " ");
    }
}
