/*
 * Hosts the suggest SDK's rich suggest view inside the search screen and links it to the search
 * input, session tracking and launcher actions. The constructor inflates the view into the root's
 * suggest block. It routes the presenter's clicks through a SuggestClickListener back into the
 * on*Click handlers here, and it configures the omnibox when the input runs in omnibox mode.
 * Queries reach the presenter only while isSearchInputReady holds, which in omnibox mode needs
 * omniboxConfigured; configureOmnibox sets that flag, and applyTheme and destroy clear it. Text
 * and navigation clicks report statistics using the texts stored by onSuggestsShown.
 */
package com.yandex.launches.search.suggest;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.util.Log;

import com.android.launcher3.BubbleTextView;
import com.android.quickstep.z0_2;
import com.yandex.launches.R;
import com.yandex.launches.contacts.ContactInfo;
import com.yandex.launches.search.SearchRootView;
import com.yandex.launches.statistics.Statistics;
import com.yandex.suggest.SearchContext;
import com.yandex.suggest.SuggestProvider;
import com.yandex.suggest.contact.ContactSuggest;
import com.yandex.suggest.fact.FactConfiguration;
import com.yandex.suggest.omnibox.Omnibox;
import com.yandex.suggest.richview.view.SuggestRichView;
import com.yandex.suggest.word.WordConfiguration;

import apps.AppsRegistry;
import callbacks.RootViewAction;
import app.core.GlobalAppState;
import app.layout.GridType;
import images.ImageRequest;
import searchcore.QueryExecutor;
import searchcore.SearchInputViewHolder;
import launch.AppNavigator;
import net.HttpClient;
import suggestapi.OmniboxView;
import suggestapi.SuggestEvents;
import suggestmvp.PresentableView;
import suggestmvp.SearchController;
import suggestmvp.SuggestPosition;
import suggests.ApplicationSuggest;
import suggests.BaseSuggest;
import app.theme.Theme;
import app.theme.ThemeListener;
import themes.ThemeHelper;
import utils.Logger;
import utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RichSuggestController extends BaseSuggestController implements SuggestClickHandler, ThemeListener, View.OnLayoutChangeListener {
    public static final Logger LOG = new Logger("RichSuggestViewController");
    public final SuggestSessionHelper sessionHelper;
    public final SuggestProvider suggestProvider;
    /**
     * Its a field is read as a SearchController wherever queries are pushed or listeners are set.
     */
    public final com.yandex.suggest.richview.view.a_2 richViewController;
    public final AppsRegistry appsRegistry;
    /**
     * Set to null by destroy. Methods that touch it after construction check for null first, and
     * getSuggestView then returns null.
     */
    public SuggestRichView suggestView;
    public ViewGroup suggestBlock;
    public View permissionsButton;
    /**
     * Pixel size of 48dp. The permissions button is lifted by this amount once the suggest view
     * grows taller than it.
     */
    public int permissionsButtonOffset;
    public Omnibox omnibox;
    /**
     * True only after configureOmnibox has succeeded since the last applyTheme or destroy.
     * isSearchInputReady needs it in omnibox mode.
     */
    public boolean omniboxConfigured;
    /**
     * Created lazily from the provider on the first text or navigation click; until then
     * onSearchSubmit passes null.
     */
    public SearchContext searchContext;
    /**
     * Latest list from onSuggestsShown; getSuggestQueries reads its texts for statistics.
     */
    public List<BaseSuggest> shownSuggests;

    public RichSuggestController(final SearchRootView root) {
        this.rootView = root;
        this.searchProvider = root.getSearchProvider();
        this.suggestBlock = root.getSuggestBlock();
        // Inflated without attaching, then added to the block explicitly below.
        this.suggestView = (SuggestRichView) LayoutInflater.from(this.rootView.getContext()).inflate(R.layout.yandex_search_rich_suggest, this.suggestBlock, false);
        this.suggestView.g(SuggestSdk.Holder.INSTANCE.createRichViewStyle(ThemeHelper.orDefault(null)));
        this.suggestBlock.addView(this.suggestView);
        this.suggestProvider = SuggestSdk.Holder.INSTANCE.createProvider(this.rootView.getContext());
        // The provider must be set before configureOmnibox runs later in the constructor, because
        // its attach step throws an IllegalStateException asking for setProvider first when the
        // view is not prepared.
        this.suggestView.setProvider(this.suggestProvider);
        // Four text suggests while the query is empty; updateQuery switches between 4 and
        // 2.
        this.suggestView.setTextSuggestsMaxCount(4);
        this.suggestView.setFactConfiguration(new FactConfiguration(true, false, false, 0, (byte)0));
        this.suggestView.setWordConfiguration(new WordConfiguration(-1, true, null));
        this.suggestView.setWordSuggestsMaxLines(2);
        this.suggestView.setWordSuggestsScrollable(false);
        this.permissionsButton = root.findViewById(R.id.contacts_permissions_request_button);
        this.permissionsButtonOffset = this.rootView.getResources().getDimensionPixelSize(R.dimen.constant_48dp);
        // Keeps the permissions button clear of the suggest view; destroy removes this listener.
        this.suggestBlock.addOnLayoutChangeListener(this);
        this.richViewController = this.suggestView.getController();
        SuggestClickListener clickListener = new SuggestClickListener(this);
        SearchController presenter = this.richViewController.a;
        // Clicks from the presenter go to SuggestClickListener, which dispatches them back to the
        // on*Click methods here. destroy clears this field to cut that link.
        presenter.clickListener = clickListener;
        presenter.rootCallback = new RootViewAction(root, 10);
        presenter.eventsListener = new SuggestEvents.Listener() {
        };
        this.sessionHelper = new SuggestSessionHelper(this.richViewController);
        this.appsRegistry = GlobalAppState.INSTANCE.appsRegistry;
        final SearchInputViewHolder inputViewHolder = this.rootView.getSearchInputViewHolder();
        // Without an input holder nothing is configured or posted. isSearchInputReady returns
        // false while the holder is missing, so query pushes are dropped.
        if (inputViewHolder == null) {
            Logger.logError(LOG.tag, "inputViewHolder == null", new IllegalStateException());
        } else {
            // In omnibox mode the input view is the Omnibox itself. configureOmnibox does nothing
            // if the omnibox is not yet attached to a window, which leaves omniboxConfigured
            // false.
            if (inputViewHolder.omniboxMode) {
                this.omnibox = (Omnibox) inputViewHolder.inputView;
                this.configureOmnibox();
            }
            this.rootView.post(new androidx.room.w_2(this, 22));
        }

    }

    /**
     * Reloads suggests, then re-sends the current query the same way updateQuery does but without
     * changing the text suggest limit. A null query is sent as empty text.
     */
    public final void refreshSuggestions() {
        String query = this.rootView.getSearchQuery();
        // The reload runs even when the input is not ready; only the query push is gated.
        this.richViewController.a.reloadSuggests();
        if (query == null) {
            query = "";
        }
        if (this.isSearchInputReady()) {
            SearchController presenter = this.richViewController.a;
            presenter.queryFromSuggest = false;
            presenter.requestScheduler.cancel();
            presenter.onQueryChanged(query, query.length(), false);
        }
    }

    /**
     * Limits text suggests to 4 for empty text and to 2 otherwise: null or "" gives 4, and "ab"
     * gives 2.
     */
    @Override
    public void updateQuery(QueryExecutor queryExecutor, String text, String editText) {
        if (text == null) {
            text = "";
        }
        if (this.suggestView != null) {
            this.suggestView.setTextSuggestsMaxCount(StringUtils.isEmpty(text) ? 4 : 2);
        }
        // The same three steps appear in refreshSuggestions and
        // SuggestControllerAdapter.onQueryChanged: clear queryFromSuggest, cancel the request
        // scheduler, then pass the text with its length, for example "cat" with 3.
        if (this.isSearchInputReady()) {
            SearchController presenter = this.richViewController.a;
            presenter.queryFromSuggest = false;
            presenter.requestScheduler.cancel();
            presenter.onQueryChanged(text, text.length(), false);
        }
    }

    /**
     * searchContext may still be null here, because only the text and navigation click handlers
     * assign it.
     */
    @Override
    public void onSearchSubmit() {
        this.sessionHelper.startSession(this.rootView.getContext(), this.searchContext);
    }

    /**
     * Restyles the rich view with the given theme, then reconfigures the omnibox.
     * omniboxConfigured is cleared first, so queries are held back if reconfiguration fails or the
     * omnibox is detached.
     */
    @Override
    public void applyTheme(Theme theme) {
        this.omniboxConfigured = false;
        theme = ThemeHelper.orDefault(theme);
        if (this.suggestView != null) {
            this.suggestView.g(SuggestSdk.Holder.INSTANCE.createRichViewStyle(theme));
        }
        this.configureOmnibox();
    }

    /**
     * Ends any running suggest session with an empty string, as
     * SuggestControllerAdapter.startSession also does before starting a new one.
     */
    @Override
    public void close() {
        if (this.sessionHelper.controller.isSessionStarted()) {
            this.sessionHelper.controller.finishSession("");
        }
    }

    /**
     * Clears the click listener so the presenter no longer reaches this class, and drops the view
     * and the omnibox. Afterwards onLayoutChange does nothing and, in omnibox mode,
     * isSearchInputReady is false.
     */
    @Override
    public void destroy() {
        this.richViewController.a.clickListener = null;
        this.suggestBlock.removeOnLayoutChangeListener(this);
        this.suggestView = null;
        this.omnibox = null;
        this.omniboxConfigured = false;
    }

    /**
     * Always -1, whatever view is passed.
     */
    @Override
    public int indexOfSuggestView(View view) {
        return -1;
    }

    @Override
    public View getSuggestView() {
        return this.suggestView;
    }

    /**
     * Posts its task through the root view to run 300 ms later.
     */
    @Override
    public void onAttachedDelayed() {
        this.rootView.postDelayed(new z0_2(this, 18), 300L);
    }

    /**
     * Needs a ContactInfo under "extra_data" in the suggest's bundle. If either the bundle or the
     * contact is missing, the problem is logged and the click is dropped.
     */
    @Override
    public void onContactSuggestClick(ContactSuggest contactSuggest, SuggestPosition touch) {
        Bundle arguments = contactSuggest.h;
        if (arguments == null) {
            Logger.logError(LOG.tag, "ContactSuggest has no arguments: " + contactSuggest.toString(), new IllegalArgumentException());
        } else {
            ContactInfo contactInfo = (ContactInfo) arguments.getParcelable("extra_data");
            if (contactInfo == null) {
                Logger.logError(LOG.tag, "Invalid contactSuggest arguments: " + contactSuggest.toString(), new IllegalArgumentException());
                return;
            }
            Context context = this.rootView.getContext();
            GlobalAppState appState = GlobalAppState.INSTANCE;
            // A temporary view stands in for the contact so that the root's own click handling can
            // open it. The photo is requested only when the global app state exists.
            BubbleTextView contactView = new BubbleTextView(context, null);
            if (appState != null) {
                ImageRequest imageRequest = new ImageRequest(true);
                appState.contactsManager.loader.loadContact(contactInfo, imageRequest);
                contactView.bindContact(contactInfo, imageRequest, GridType.Search);
            }
            contactView.setContentDescription(contactInfo.name);
            contactView.setTag(contactInfo);
            ViewGroup suggestBlock = this.rootView.getSuggestBlock();

            int[] touchLocation = {touch.screenX, touch.screenY};
            int[] blockLocation = new int[2];
            suggestBlock.getLocationOnScreen(blockLocation);
            Resources resources = context.getResources();
            // Places the view at the touch point relative to the suggest block, shifted right by
            // half an item width and down by the minimum margin. For example, a touch at (500,
            // 900) on a block at (0, 300), with width 96 and margin 8, gives (548, 608).
            int contactViewPosX = (touchLocation[0] - blockLocation[0]) + (resources.getDimensionPixelSize(R.dimen.contact_suggest_view_default_item_width) / 2);
            int contactViewPosY = (touchLocation[1] - blockLocation[1]) + resources.getDimensionPixelSize(R.dimen.contact_suggest_view_default_item_min_margin);
            contactView.setX(contactViewPosX);
            contactView.setY(contactViewPosY);
            suggestBlock.addView(contactView);

            Statistics.setSuggestPosition(-1);
            this.rootView.onClick(contactView);

            // Removed right after the onClick call returns, so the view sits in the block only
            // during that call.
            suggestBlock.removeView(contactView);
            this.rootView.setRequestReset(true);
        }
    }

    /**
     * Looks the app up by the intent's short component string and the request id. A missing
     * component or app is logged and nothing launches.
     */
    @Override
    public void onApplicationSuggestClick(Intent intent, String requestId) {
        if (intent.getComponent() == null) {
            Logger.logError(LOG.tag, "Invalid ApplicationSuggest intent: " + intent.toString(), new IllegalArgumentException());
        } else {
            com.android.launcher3.InstalledApp appInfo = this.appsRegistry.findApp(intent.getComponent().toShortString(), requestId);
            if (appInfo == null) {
                Logger.logError(LOG.tag, "Can't find appInfo for intent: " + intent.toString(), new IllegalArgumentException());
            } else {
                BubbleTextView appView = new BubbleTextView(this.rootView.getContext(), null);
                appView.setContentDescription(appInfo.getTitle());
                appView.setTag(appInfo);
                ViewGroup suggestBlock = this.rootView.getSuggestBlock();
                appView.setVisibility(View.GONE);
                suggestBlock.addView(appView);

                // Launch tracking and the from-suggest flag are set before the navigator click.
                this.appsRegistry.trackLaunch(appInfo.component);
                Statistics.setFromSuggest(true);

                Statistics.logAppEvent(4004, appInfo, new Point(-1, 0));
                AppNavigator.get(this.rootView.getContext()).onClick(appView);

                suggestBlock.removeView(appView);
                this.rootView.setRequestReset(true);
            }
        }
    }

    /**
     * Builds a bound app view at the touch point and hands it to the root's long-click handling.
     * Unlike the tap handlers, it does not add the view to the suggest block and does not reset
     * the request.
     */
    @Override
    public void onApplicationSuggestLongClick(ApplicationSuggest applicationSuggest, SuggestPosition touch) {
        Context context = this.rootView.getContext();
        Process.myUserHandle();
        Intent intent = applicationSuggest.getIntent();
        String requestId = applicationSuggest.text;
        ComponentName componentName = intent.getComponent();
        if (componentName == null) {
            Logger.logError(LOG.tag, "ComponentName is not set in applicationSuggest: " + applicationSuggest.toString(), new IllegalArgumentException());
        } else {
            com.android.launcher3.InstalledApp app = this.appsRegistry.findApp(componentName.toShortString(), requestId);
            if (app == null) {
                Logger.logError(LOG.tag, "Can't find appInfo for applicationSuggest: " + applicationSuggest.toString(), new IllegalArgumentException());
            } else {
                BubbleTextView itemView = new BubbleTextView(context, null);
                itemView.bindApp(app, GridType.Search);
                itemView.setTag(app);
                ViewGroup suggestBlock = this.rootView.getSuggestBlock();

                int[] touchLocation = {touch.screenX, touch.screenY};
                int[] blockLocation = new int[2];
                suggestBlock.getLocationOnScreen(blockLocation);
                // The item height serves for both offsets: half of it to the right and all of it
                // down. For example, touch (300, 800), block (0, 200) and 120 px give (360, 720).
                int defaultWidth = context.getResources().getDimensionPixelSize(R.dimen.suggest_richview_app_suggests_item_height);
                itemView.setX(touchLocation[0] - blockLocation[0] + defaultWidth / 2);
                itemView.setY(touchLocation[1] - blockLocation[1] + defaultWidth);

                this.rootView.onLongClick(itemView);
            }
        }
    }

    @Override
    public void onHidden() {
    }

    @Override
    public void onDetached() {
    }

    /**
     * Posts its task to the root view instead of running it now.
     */
    @Override
    public void refreshLayout() {
        this.rootView.post(new androidx.room.c0_2(this, 23));
    }

    /**
     * Hands typed text to the session helper. SearchInputTextWatcher calls this only for changes
     * not marked programmatic.
     */
    @Override
    public void onQueryTyped(String query) {
        this.sessionHelper.onTextInput(query);
    }

    /**
     * Tags the session end with "keyboard"; if no session runs, nothing happens.
     */
    @Override
    public void onKeyboardSubmit(String query) {
        if (this.sessionHelper.controller.isSessionStarted()) {
            this.sessionHelper.controller.finishSession("keyboard");
        }
    }

    /**
     * Finishes the session with the request id, opens the URL, then reports it together with the
     * shown suggest texts.
     */
    @Override
    public void onNavigationSuggestClick(String query, Uri uri, String requestId) {
        // The search context is created once from the provider and reused by later clicks and by
        // onSearchSubmit.
        if (this.searchContext == null) {
            this.searchContext = this.suggestProvider.a();
        }
        this.searchContext.A(query);
        if (this.sessionHelper.controller.isSessionStarted()) {
            this.sessionHelper.controller.finishSession(requestId);
        }
        HttpClient.open(this.rootView.getContext(), uri, false);
        Statistics.reportQuery(this.searchProvider.getSourcePackage(), "query", uri.toString(), this.getSuggestQueries(), 0);
        this.rootView.setRequestReset(true);
    }

    /**
     * Finishes the session with the request id, then reports either the prepared query or, when
     * the search field is empty, a zero-suggest event. In this method the prepared query is used
     * only for reporting.
     */
    @Override
    public void onTextSuggestClick(String text, String requestId) {
        if (this.searchContext == null) {
            this.searchContext = this.suggestProvider.a();
        }

        this.searchContext.A(text);

        if (this.sessionHelper.controller.isSessionStarted()) {
            this.sessionHelper.controller.finishSession(requestId);
        }

        String query = this.searchProvider.prepareQuery(text);

        if (this.rootView.getSearchQuery().isEmpty()) {
            Logger.log(Log.DEBUG, Statistics.LOG.tag, "onSearchZeroSuggestClick", null, null);
            Statistics.reportEvent(235, 0, null);
        } else {
            Statistics.reportQuery(this.searchProvider.getSourcePackage(), "query", query, this.getSuggestQueries(), 0);
        }

        this.rootView.setRequestReset(true);
    }

    /**
     * Returns the texts of the last shown suggests in list order, or an empty list before any were
     * shown. For example, suggests "cat" and "car" give ["cat", "car"].
     */
    @Override
    public List<String> getSuggestQueries() {
        if (this.shownSuggests == null) {
            return Collections.emptyList();
        }
        List<String> queries = new ArrayList<>(this.shownSuggests.size());
        for (BaseSuggest suggest : this.shownSuggests) {
            queries.add(suggest.text);
        }
        return queries;
    }

    /**
     * Keeps the list reference as given and asks the root to post a suggests update.
     */
    @Override
    public void onSuggestsShown(List<BaseSuggest> suggests) {
        this.shownSuggests = suggests;
        this.rootView.postSuggestsUpdate();
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (this.suggestView != null) {
            // Lifts the button by the full offset only when the suggest view is taller than it.
            // With an offset of 144 px, a height of 300 gives -144 and a height of 100 gives 0.
            this.permissionsButton.setTranslationY((float) (this.suggestView.getHeight() > this.permissionsButtonOffset ? -this.permissionsButtonOffset : 0));
        }
    }

    /**
     * Reached from SuggestClickListener.onTextForOmnibox. Shows the keyboard, then writes the text
     * into the input if a holder exists.
     */
    @Override
    public void setOmniboxText(String text) {
        this.rootView.showKeyboard();
        final SearchInputViewHolder inputViewHolder = this.rootView.getSearchInputViewHolder();
        if (inputViewHolder != null) {
            inputViewHolder.setText(text);
        }
    }

    /**
     * Does nothing unless an omnibox is set and attached to a window. If the config step fails,
     * the failure is logged and omniboxConfigured stays false, but the omnibox is still attached
     * to the rich view afterwards. The hint colour depends on whether the default theme is dark.
     */
    public final void configureOmnibox() {
        if (this.omnibox != null && this.omnibox.isAttachedToWindow()) {
            Theme theme = ThemeHelper.orDefault(null);
            try {
                this.omnibox.a(SuggestSdk.Holder.INSTANCE.createOmniboxConfig(this.rootView.getContext(), theme));
                this.omniboxConfigured = true;
                this.omnibox.getSearchEdit().setHintTextColor(this.rootView.getResources().getColor(theme.isDark() ? R.color.suggest_omnibox_hint_dark : R.color.suggest_omnibox_hint_default));
            } catch (Exception e) {
                LOG.error("Failed to configure omnibox", e);
            }
            SuggestRichView suggestView = this.suggestView;
            if (suggestView != null) {
                // Attaches the omnibox to the rich view's controller and presenter
                OmniboxView omniboxView = this.omnibox;
                if (suggestView.B == null || suggestView.C == null) {
                    throw new IllegalStateException("Call setProvider(SuggestProvider) before attachOmnibox(OmniboxView)");
                }
                (suggestView.P = omniboxView.getOmniboxMvpView()).setController(suggestView.B);
                SearchController presenter = suggestView.C;
                PresentableView presenterView = presenter.view;
                if (presenterView != null) {
                    presenterView.setPresenter(presenter);
                }
            }
        }
    }

    /**
     * Gate for pushing queries. It is false without an input holder. In omnibox mode it also needs
     * the omnibox, its search edit and a successful configuration; plain input is always ready.
     */
    public final boolean isSearchInputReady() {
        final SearchInputViewHolder inputViewHolder = this.rootView.getSearchInputViewHolder();
        if (inputViewHolder == null) {
            return false;
        }
        if (inputViewHolder.omniboxMode) {
            return this.omnibox != null && this.omnibox.getSearchEdit() != null && this.omniboxConfigured;
        }
        return true;
    }
}
