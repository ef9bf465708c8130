/*
 * Bundles three deferred view steps in one Runnable, choosing by kind. Case 16 builds or rebuilds
 * the search root's helpers. Case 11 finishes an intro page's fragment swap. Case 18 redraws the
 * account page with false, where IndexedRunnable passes true. Unknown kinds are ignored, and a
 * target of the wrong class throws ClassCastException.
 */
package app.adapters;

import androidx.fragment.app.Fragment;

import com.yandex.launches.R;
import com.yandex.launches.search.SearchRootView;

import app.core.GlobalAppState;
import app.permissions.IntroPage;
import app.search.ContactsPermissionController;
import app.search.AppsZeroSuggestController;
import app.search.TopSitesZeroSuggestController;
import app.search.SearchSuggestController;
import app.settings.PassportBackupSettings;

import fragments.BaseFragment;
import searchcore.SearchInputViewHolder;

/**
 * The app's merged task posted to views: run() does the step of its kind on the target, which must
 * be of the type that case casts to.
 */
public final class ViewPostTask implements Runnable {
    public final Object target;
    public final int kind;

    public ViewPostTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 16: {
                // The search root's initialization, run once by its InitializationGate (and again
                // after a new search provider): the input keeps its holder, the suggest blocks are
                // made for the provider in force.
                SearchRootView root = (SearchRootView) target;
                // The input holder is made only once. A later run for a new provider keeps the
                // existing holder and does not call setSearchProvider on it again.
                if (root.searchInputViewHolder == null) {
                    root.searchInputViewHolder = new SearchInputViewHolder(root);
                    root.searchInputViewHolder.setSearchProvider(root.searchProvider, root.isDefaultProvider);
                    if (root.searchInputViewHolder.isDisabled) {
                        // A disabled input hears the overlay instead; the root leaves when detached.
                        GlobalAppState.INSTANCE.inputController.listeners.add(root, false, "SearchRootView");
                    }
                }
                // Unlike the other helpers, the suggest controller is replaced on every run, and
                // the previous one is destroyed before the new one is assigned.
                if (root.suggestController != null) {
                    root.suggestController.destroy();
                }
                root.suggestController = new SearchSuggestController(root);
                // This controller is made only when absent, so the provider flag is read on the
                // first run that reaches this line.
                if (root.zeroSuggestController == null) {
                    // The engine's own search shows the top sites over the rated apps.
                    root.zeroSuggestController = root.isYandexProvider ? new TopSitesZeroSuggestController(root)
                            : new AppsZeroSuggestController(root);
                }
                if (root.permissionViewHolder == null) {
                    root.permissionViewHolder = new ContactsPermissionController(root);
                }
                // Both updates run after every helper is assigned, on every run of this case.
                root.updateStateViews();
                root.updatePermissionButton();
                // Layout waited for the initialization.
                root.requestLayout();
                break;
            }
            case 11: {
                // Posted after the intro container's fragment was replaced: by now the new
                // fragment's view is attached, so the page hands the window insets to it, and the
                // fragment shows as it first appears.
                IntroPage page = (IntroPage) target;
                page.requestApplyInsets();
                // Looks up whichever fragment the container holds now. One that is not a
                // BaseFragment shows without the appearance animation.
                Fragment shown = page.fragmentManager.findFragmentById(R.id.intro_fragment_container);
                if (shown instanceof BaseFragment) {
                    ((BaseFragment) shown).animateAppearance();
                }
                break;
            }
            case 18:
                // The account page's refresh: its current state is drawn again at once.
                ((PassportBackupSettings) target).updateBackupUi(false);
                break;
        }
    }
}
