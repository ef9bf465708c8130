/*
 * Adapts the shared browser screen to links. It hands the links adapter, loader provider and view
 * model to the base screen with the Links browser type, and replaces the empty-state description
 * with a links-specific string. It also supplies skeleton items built from the links skeleton
 * layout.
 */
package messaging.links;

import browser.BrowserScreen;
import browser.BrowserUi;
import browser.SkeletonItem;

import com.yandex.launches.R;
import com.yandex.passport.internal.network.ViewExtensions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import mediabrowser.MediaBrowserType;
import mediabrowser.MediaBrowserViewModel;

public final class LinksBrowserScreen extends BrowserScreen {
    public LinksBrowserScreen(BrowserUi ui, LinksBrowserAdapter linksBrowserAdapter, LinksLoaderProvider loaderProvider, MediaBrowserViewModel viewModel) {
        super(ui, linksBrowserAdapter, loaderProvider, viewModel, MediaBrowserType.Links, false, 32);
        // Java requires the base constructor call to come first, so these checks run only after
        // the arguments have already been passed to it.
        Intrinsics.checkNotNullParameter(ui, "ui");
        Intrinsics.checkNotNullParameter(linksBrowserAdapter, "linksBrowserAdapter");
        Intrinsics.checkNotNullParameter(loaderProvider, "loaderProvider");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        ViewExtensions.setTextResource(ui.noDataDescriptionView, R.string.messenger_links_browser_no_data_description);
    }

    @Override
    public SkeletonItem createSkeleton(boolean portrait, Function0<Unit> retryCallback, Function1<? super Boolean, Unit> listener) {
        Intrinsics.checkNotNullParameter(retryCallback, "retryCallback");
        // Only retryCallback is checked; portrait and listener go to the skeleton together with
        // the links skeleton layout.
        return new SkeletonItem(portrait, retryCallback, R.layout.msg_vh_links_browser_item_skeleton, 0, listener, 8);
    }
}
