/*
 * Puts a web suggest controller and the apps-and-contacts box behind one SuggestViewController.
 * The primary is chosen once, from the root's provider flag and the combined-suggest experiment.
 * The secondary is created only when the combined suggest is not in use. Each call goes to the
 * primary, to the secondary, or to both, and every secondary call is null-checked.
 */
package app.search;

import android.view.View;
import android.util.Log;

import com.yandex.launches.search.SearchRootView;
import com.yandex.launches.search.suggest.RichSuggestController;
import com.yandex.launches.search.suggest.RichSuggestCustomViewController;
import com.yandex.launches.search.suggest.SuggestConfig;
import com.yandex.launches.search.suggest.WebSuggestViewController;

import utils.Logger;

import searchcore.QueryExecutor;

import app.theme.Theme;
import app.theme.ThemeListener;

public class SearchSuggestController implements SuggestViewController, ThemeListener {
    public static final Logger LOG = new Logger("SearchSuggestController");

    public SuggestViewController primary;
    public SuggestViewController secondary;

    public SearchSuggestController(SearchRootView root) {
        // The Yandex provider with the experiment on gives RichSuggestController, and without the
        // experiment gives RichSuggestCustomViewController. Any other provider gives
        // WebSuggestViewController.
        if (root.isYandexProvider) {
            Logger.log(Log.DEBUG, LOG.tag, "Create RichSuggestCustomViewController", null, null);
            if (SuggestConfig.Experiments.INSTANCE.combinedSuggest) {
                primary = new RichSuggestController(root);
            } else {
                primary = new RichSuggestCustomViewController(root);
            }
        } else {
            Logger.log(Log.DEBUG, LOG.tag, "Create WebSuggestViewController", null, null);
            primary = new WebSuggestViewController(root);
        }

        // Also box with apps and contacts
        if (!root.isYandexProvider || !SuggestConfig.Experiments.INSTANCE.combinedSuggest) {
            // secondary stays null only for the Yandex provider with the combined experiment on.
            // Its constructor adds its own container to the suggest block.
            secondary = new AppsContactsSuggestController(root);
        }
    }

    @Override
    public void updateQuery(QueryExecutor queryExecutor, String rawQuery, String refinedQuery) {
        primary.updateQuery(queryExecutor, rawQuery, refinedQuery);
        if (secondary != null) {
            secondary.updateQuery(queryExecutor, rawQuery, refinedQuery);
        }
    }

    @Override
    public void setSuggestVisible(boolean visible) {
        // Visibility, text changes, onHidden and getSuggestView reach the primary only.
        primary.setSuggestVisible(visible);
    }

    @Override
    public void open() {
        primary.open();
        if (secondary != null) {
            secondary.open();
        }
    }

    @Override
    public void applyTheme(final Theme theme) {
        // A primary that is not a ThemeListener keeps its current look. secondary is never themed.
        if (primary instanceof ThemeListener) {
            ((ThemeListener) primary).applyTheme(theme);
        }
    }

    @Override
    public void onShow() {
        // onShow and indexOfSuggestView reach the secondary only. Without a secondary, every
        // view's index is -1.
        if (secondary != null) {
            secondary.onShow();
        }
    }

    @Override
    public int indexOfSuggestView(View suggestView) {
        return secondary != null ? secondary.indexOfSuggestView(suggestView) : -1;
    }

    @Override
    public void close() {
        primary.close();
        if (secondary != null) {
            secondary.close();
        }
    }

    @Override
    public void destroy() {
        primary.destroy();
        if (secondary != null) {
            secondary.destroy();
        }
    }

    @Override
    public void onPermissionGranted() {
        // The secondary hears the grant before the primary does.
        if (secondary != null) {
            secondary.onPermissionGranted();
        }
        primary.onPermissionGranted();
    }

    @Override
    public void onQueryTextChange(String newText) {
        primary.onQueryTextChange(newText);
    }

    @Override
    public View getSuggestView() {
        return primary.getSuggestView();
    }

    @Override
    public void applyGridConfig() {
        primary.applyGridConfig();
        if (secondary != null) {
            secondary.applyGridConfig();
        }
    }

    @Override
    public void onHidden() {
        primary.onHidden();
    }

    @Override
    public void refreshSuggestions() {
        // AppsContactsSuggestController does not override refreshSuggestions or onContactsChanged,
        // so as secondary it runs the interface's empty defaults.
        primary.refreshSuggestions();
        if (secondary != null) {
            secondary.refreshSuggestions();
        }
    }

    @Override
    public void onContactsChanged() {
        primary.onContactsChanged();
        if (secondary != null) {
            secondary.onContactsChanged();
        }
    }
}
