/*
 * Sets up one media browser page over a BrowserUi and fills it with one type of a chat's media
 * items. load reuses the items the view model already holds for this type. Otherwise it puts the
 * subclass's skeleton into the adapter and asks the loader, whose result is stored in the view
 * model before it is shown. show always swaps the adapter's items and toggles the no-data text.
 */
package browser;

import android.content.res.Configuration;
import android.view.View;

import com.yandex.launches.R;
import com.yandex.passport.internal.network.ViewExtensions;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import androidx.recyclerview.widget.LinearLayoutManager;

import mediabrowser.MediaBrowserType;
import mediabrowser.MediaBrowserViewModel;

import messaging.links.LinkItem;
import messaging.links.LinksBrowserAdapter;
import messaging.links.LinksLoaderProvider;

/**
 * A media browser page of one kind of a chat's media. Its items load into the list, with the
 * subclass's skeleton row in their place until they come; an empty result shows the no-data text.
 * The last two constructor arguments are the callers' compiled form of a defaulted argument.
 */
public abstract class BrowserScreen {
    public final BrowserUi ui;
    public final LinksBrowserAdapter adapter;
    public final LinksLoaderProvider loaderProvider;
    public final MediaBrowserViewModel viewModel;
    public final MediaBrowserType type;

    public BrowserScreen(BrowserUi ui, LinksBrowserAdapter adapter, LinksLoaderProvider loaderProvider,
            MediaBrowserViewModel viewModel, MediaBrowserType type, boolean flag, int defaults) {
        this.ui = ui;
        this.adapter = adapter;
        this.loaderProvider = loaderProvider;
        this.viewModel = viewModel;
        this.type = type;
        ui.list.setLayoutManager(new LinearLayoutManager(ui.list.getContext()));
        ui.list.setAdapter(adapter);
        ViewExtensions.setTextResource(ui.noDataDescriptionView, R.string.messenger_browser_no_data_description);
    }

    public abstract SkeletonItem createSkeleton(boolean portrait, Function0<Unit> retryCallback,
            Function1<? super Boolean, Unit> listener);

    /** Shows the items, loading them unless the view model holds them already. */
    @SuppressWarnings("unchecked")
    public void load() {
        // The view model keys items by type, so the cast assumes only LinkItem lists are stored
        // under this type.
        List<LinkItem> loaded = (List<LinkItem>) viewModel.items.get(type);
        if (loaded != null) {
            show(loaded);
            return;
        }
        // Anything but landscape, an undefined orientation too, picks the portrait skeleton.
        boolean portrait = ui.root.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
        // A retry runs load again, so items stored in the meantime are shown without another
        // request.
        adapter.setSkeleton(createSkeleton(portrait, () -> {
            load();
            return Unit.INSTANCE;
        }, null));
        loaderProvider.load(items -> {
            viewModel.items.put(type, items);
            show(items);
            return Unit.INSTANCE;
        });
    }

    private void show(List<LinkItem> items) {
        adapter.setItems(items);
        // The no-data text shows only while the list is empty.
        ui.noDataDescriptionView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
