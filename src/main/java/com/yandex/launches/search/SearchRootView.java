/*
 * Runs a launcher's full-screen search panel: it opens and closes with an animated progress value,
 * holds the typed query and feeds it to suggest controllers, and turns swipes, taps and long
 * presses into open, close and drag actions. Opening snapshots geometry into
 * OpenCloseAnimationParams. An animator from OpenAnimatorDelegate then drives setOpenCloseAnimY,
 * and an end listener notifies the host Search's observers. Closing runs the same path in reverse;
 * finishClose tears state down and posts an automatic query reset. Each query change through
 * setQuery or onQueryChanged cancels the previous QueryExecutor and starts a new one on a shared
 * pool. Nothing opens or lays out until initializationGate reports it is initialized, and
 * shtorkaMode (0, 1 or 2) switches the tutorial layout in and out.
 */
package com.yandex.launches.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewStub;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.Keep;
import androidx.room.b0_2;
import androidx.room.c0_2;
import androidx.room.w_2;

import com.android.launcher3.BubbleTextView;
import com.android.launcher3.CellLayout;
import com.android.launcher3.Launcher;
import com.android.launcher3.Workspace;
import com.android.quickstep.ContactsPermissionTask;
import com.yandex.launches.R;
import com.yandex.launches.common.util.AnimUtils;
import com.yandex.launches.contacts.ContactInfo;
import com.yandex.launches.contacts.ContactsManager;
import com.yandex.launches.search.suggest.BaseSuggestController;
import com.yandex.launches.search.suggest.SuggestCallbacks;
import com.yandex.launches.search.suggest.SuggestComponents;
import com.yandex.launches.search.views.ContactExtendedView;
import com.yandex.launches.search.views.InputView;
import com.yandex.launches.statistics.Statistics;
import com.yandex.launches.statistics.StatisticsEvents;
import com.yandex.launches.themes.views.ThemeFrameLayout;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import apps.AppsChangeListener;

import cells.ScreenCellLayout;

import config.Features;

import app.core.GlobalAppState;

import grids.Grids;

import launcherutil.IconScale;
import launcherutil.LauncherLookup;

import layout.GridMetrics;
import layout.GridProfile;
import app.layout.GridType;
import layout.SearchBarMetrics;

import model.BoundItem;
import adapters.ForwardingListener;
import app.adapters.ViewPostTask;

import overlay.OverlayController;

import app.tracing.RotationToken;
import app.tracing.TraceRegistry;

import permissions.PermissionList;
import permissions.PermissionManager;
import permissions.PermissionManagerImpl;

import search.SearchProvider;

import searchcore.CloseAnimatorListener;
import searchcore.QueryExecutor;
import searchcore.SearchHostCallbacks;
import searchcore.SearchInputViewHolder;
import searchcore.SearchObserver;
import searchcore.SearchStateListener;
import searchcore.TapInterceptTouchListener;
import searchcore.TokenHostCallbacks;

import searchpanel.SearchPanelController;

import suggestviews.SuggestViewContext;
import app.search.ContactsPermissionController;
import app.search.SearchSuggestController;
import app.search.SuggestViewController;
import suggestviews.ZeroSuggestController;

import app.theme.Theme;
import app.theme.ThemeListener;
import theming.ThemeStyles;
import themes.ThemeHelper;
import theming.ThemePalette;
import theming.ThemedDrawable;
import theming.WindowUtils;

import app.util.ObserverList;
import utils.ContextUtils;
import utils.InitializationGate;
import utils.Logger;
import utils.StringUtils;
import utils.ThreadUtils;
import utils.ViewUtils;

/**
 * Serves as the drag source for result icons dragged onto the workspace, the click and long-click
 * handler for result views, and a listener for permission, contact, app and overlay events (the
 * overlay and fling-to-delete callbacks do nothing). Several methods cast hostCallbacks to Search,
 * so the host must be a Search.
 */
public class SearchRootView extends ThemeFrameLayout implements com.android.launcher3.dragndrop.DragSource,
        View.OnLongClickListener, View.OnClickListener, PermissionManager.PermissionCallback, SuggestCallbacks,
        ContactsManager.Listener, AppsChangeListener, OverlayController.Listener {
    /**
     * 10 000 ms. finishClose posts resetRunnable with this delay; cancelPendingReset and
     * onDetachedFromWindow remove it again.
     */
    public static final long AUTO_RESET_DELAY = TimeUnit.SECONDS.toMillis(10L);
    public static final Logger LOG = new Logger("SearchRootView");
    /**
     * Set through setHostCallbacks. prepareOpenAnimation, notifyCloseStart, finishClose and the
     * open end listener cast it to Search; getLastUsedToken uses it only when it is a
     * TokenHostCallbacks.
     */
    public SearchHostCallbacks hostCallbacks;
    public View blackShadeBackground;
    public View backgroundTop;
    public View shadowUnderBackground;
    public ContactExtendedView contactExtendedView;
    public RelativeLayout searchContent;
    public ScrollView suggestsScrollView;
    public SearchScrollHelper scrollHelper;
    public LinearLayout suggestScrollingLayout;
    public ViewGroup insettedContainer;
    /**
     * Decided at ACTION_DOWN in onInterceptTouchEvent and read when onTouchEvent handles
     * ACTION_UP. Both touch paths reset it to false on UP and CANCEL.
     */
    public boolean canClose;
    /**
     * True at ACTION_DOWN when the open animator is running or the tutorial (mode 1) is showing. A
     * downward fling then completes the open instead of closing.
     */
    public boolean isOpenInProgress;
    /**
     * Screen-independent view coordinates of the last ACTION_DOWN; ACTION_MOVE subtracts them to
     * get the gesture deltas used for the slop test.
     */
    public float touchDownX = 0;
    public float touchDownY = 0;
    /**
     * If launcher.paused is set at timeout, the reset is only flagged. The next cancelPendingReset (on
     * open) then performs it, so the query is not cleared under the user.
     */
    public final Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            if (launcher != null && launcher.paused) {
                resetRequested = true;
            } else {
                resetQuery();
            }
        }
    };
    /**
     * Holds a shortened query that waits for queryRunnable; reset to "" whenever setQuery applies
     * a query at once.
     */
    public String pendingQuery = "";
    /**
     * Posted by setQuery with a 70 ms delay. setQuery removes it before every post or immediate
     * apply, so at most one is pending.
     */
    public final Runnable queryRunnable = new b0_2(this, 18);
    /**
     * Starts as "". Many methods call query.isEmpty() without a null check, so it must not be null
     * when they run.
     */
    public String query = "";
    public SuggestViewController suggestController;
    public ZeroSuggestController zeroSuggestController;
    /**
     * Replaced on every onQueryChanged; the previous one is cancelled first, so only the newest
     * query's requests keep running.
     */
    public QueryExecutor queryExecutor;
    /**
     * Created lazily with four named threads on the first query change, and shut down and nulled
     * on detach so the next query change builds a new pool.
     */
    public ExecutorService queryExecutorService;
    public SearchInputViewHolder searchInputViewHolder;
    public ContactsPermissionController permissionViewHolder;
    /**
     * Filled by setInsets through Rect.set; getInsets hands out this same instance.
     */
    public final Rect insets = new Rect();
    public View background;
    /**
     * Recomputed by every setBackground call: false unless the drawable is a ThemedDrawable whose
     * alpha is a Float above 0.
     */
    public boolean hasAlphaBackground = true;
    public View tutorialContent;
    public View tutorialDescription;
    public ViewGroup zeroSuggestBlock;
    public ViewGroup suggestBlock;
    /**
     * True only when the provider's name matches the literal checked in setSearchProvider. It
     * keeps suggestBlock visible for an empty query in onQueryChanged and gates it in
     * updateVisibilityForState.
     */
    public boolean isYandexProvider;
    /**
     * Null until prepareOpenAnimation runs, and null again when that snapshot saw a zero width or
     * height. setOpenCloseAnimOffset returns early and setOpenCloseAnimY skips the delegate while
     * it is null.
     */
    public OpenCloseAnimationParams animationParams;
    /**
     * Open progress: 0 is closed and 1 is fully open. onClick ignores clicks unless it is exactly
     * 1, and onInterceptTouchEvent intercepts while it lies strictly between 0 and 1.
     */
    public float openCloseAnimY;
    /**
     * Scroll position of suggestsScrollView at ACTION_DOWN. ACTION_MOVE compares it with the
     * current scroll when the width squeezer has a scroll offset.
     */
    public int touchScrollY;
    /**
     * Shared instance from SuggestComponents. It is kept even after onDetachedFromWindow clears
     * the shared slot.
     */
    public final SuggestViewContext suggestViewContext;
    /**
     * Obtained lazily in either touch method and recycled and nulled by onTouchEvent on UP and
     * CANCEL.
     */
    public VelocityTracker velocityTracker;
    public SearchProvider searchProvider;

    /**
     * Set only when the background is a ThemedDrawable whose shadowMask is Boolean true and whose
     * inner drawable is a GradientDrawable; otherwise null.
     */
    public GradientDrawable gradientBackground;
    /**
     * With false an upward fling closes; with true a downward fling closes (see onTouchEvent).
     */
    public boolean invertedGestures = false;
    public int maxFlingVelocity;
    public int minFlingVelocity;

    /**
     * Holds whichever open or close animation is current. close stores its closing animator here
     * too, so cancelOpenAnimator also stops a running close.
     */
    public Animator openAnimator;
    public OpenAnimatorDelegate openAnimatorDelegate;
    /**
     * Holds the tutorial animator built when an open ends in mode 1. openWithKeyboard does not
     * cancel it, but close and the tutorial tap path in onTouchEvent do.
     */
    public Animator closeAnimator;

    public Launcher launcher;
    /**
     * Gates opening and layout. setSearchProvider replaces it with a fresh gate and starts it
     * again.
     */
    public InitializationGate initializationGate;
    public boolean isRtl;
    /**
     * When true, the next close call only clears it and returns. onPermissionRequest also clears
     * it.
     */
    public boolean skipClose;
    /**
     * True while an animated close waits for the contact card to close first; further animated
     * close calls return at once. The non-animated close path clears it.
     */
    public boolean awaitingContactClose = false;
    /**
     * When set, input of blanks only is searched as typed; otherwise the input clears it (see
     * SearchInputTextWatcher).
     */
    public boolean allowBlankQuery;

    /**
     * Maps a pixel offset to progress by dividing by the snapshot height and clamping to [0, 1].
     * Example with height 1200: offset 300 gives 0.25, offset -50 gives 0 and offset 1500 gives 1.
     * It does nothing before prepareOpenAnimation has produced params.
     */
    public void setOpenCloseAnimOffset(float offset) {
        if (animationParams == null) {
            return;
        }

        float openCloseAnimY = offset / animationParams.height;

        openCloseAnimY = Math.max(0f, openCloseAnimY);
        openCloseAnimY = Math.min(1f, openCloseAnimY);

        setOpenCloseAnimY(openCloseAnimY);
    }

    public void setHostCallbacks(SearchHostCallbacks callbacks) {
        hostCallbacks = callbacks;
    }

    public View getShadowUnderInput() {
        return shadowUnderBackground;
    }

    public OpenCloseAnimationParams getAnimationParams() {
        return animationParams;
    }

    public float getOpenCloseAnimY() {
        return openCloseAnimY;
    }

    /**
     * True only with a light or dark themed background on a view whose width is not squeezed. It
     * decides whether the shade is hidden, how the background height is measured and whether the
     * input top area grows by the status bar inset.
     */
    public boolean isFullscreenLayout() {
        return hasThemedBackground() && !isWidthSqueezed;
    }

    public boolean hasThemedBackground() {
        return isThemeLight || isThemeDark;
    }

    /**
     * Overridden so the drawable goes to the inner background view instead of this view. The two
     * flags are reset first, so a plain drawable leaves hasAlphaBackground false and
     * gradientBackground null. Example: a ThemedDrawable with alpha 0f gives false; with 0.6f it
     * gives true.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void setBackground(Drawable drawable) {
        hasAlphaBackground = false;
        gradientBackground = null;
        if (drawable instanceof ThemedDrawable) {
            ThemedDrawable backgroundDrawable = (ThemedDrawable) drawable;
            Object alpha = backgroundDrawable.alpha;
            if (alpha instanceof Float) {
                hasAlphaBackground = ((Float) alpha).floatValue() > 0;
            }

            Object shadowMask = backgroundDrawable.shadowMask;
            if (shadowMask instanceof Boolean && backgroundDrawable.drawable instanceof GradientDrawable && ((Boolean) shadowMask).booleanValue()) {
                gradientBackground = (GradientDrawable) backgroundDrawable.drawable;
            }
        }

        background.setBackground(drawable);
    }

    /**
     * Shows the keyboard in every mode except the tutorial (mode 1), where the input is hidden.
     */
    public boolean open(boolean animate) {
        return openWithKeyboard(animate, shtorkaMode != 1);
    }

    /**
     * Returns false and only asks for initialization when called before the gate is initialized;
     * in that case isOpen stays unchanged. In tutorial mode the tutorial stub is inflated once,
     * tutorialView being non-null afterwards, and the query is cleared so the tutorial starts
     * empty.
     */
    public boolean openWithKeyboard(boolean animate, boolean keyboard) {
        if (!initializationGate.isInitialized()) {
            initializationGate.requestInit();
            Logger.log(Log.DEBUG, LOG.tag, "Opened before initialization, skip", null, null);
            return false;
        }
        if (shtorkaMode == 1) {
            if (tutorialView == null) {
                ViewStub stub = (ViewStub) findViewById(R.id.yandex_search_tutorial_stub);
                tutorialView = stub.inflate();
                tutorialContent = tutorialView.findViewById(R.id.tutorial_content_layout);
                tutorialDescription = tutorialView.findViewById(R.id.tutorial_description_layout);
            }
            resetQuery();
        }

        // Runs any reset that resetRunnable flagged while the launcher was paused, then snapshots
        // geometry. The snapshot must come first because setOpenCloseAnimY forwards progress to
        // the delegate only once animationParams exists.
        cancelPendingReset();
        prepareOpenAnimation();

        // The delegate is read before a running open or close animation is cancelled; cancelling
        // makes that animator's end listener skip its work.
        OpenAnimatorDelegate delegate = openAnimatorDelegate;
        cancelOpenAnimator();
        // Without a delegate, or when animate is false, progress jumps straight to 1. No end
        // listener runs on that path, so observers get no onFullyOpened call from here.
        if (animate && delegate != null) {
            openAnimator = delegate.createAnimator(true);
            addAnimationEndListener(openAnimator, false);
            AnimUtils.start(openAnimator);
        } else {
            setOpenCloseAnimY(1f);
        }
        if (keyboard) {
            showKeyboard();
        } else {
            hideKeyboard();
        }
        updateStatusBarStyle();

        isOpen = true;
        return true;
    }

    /**
     * Cancels and forgets the animator only while it runs; a finished animator stays referenced
     * until the next one replaces it.
     */
    public final void cancelOpenAnimator() {
        if (openAnimator != null && openAnimator.isRunning()) {
            openAnimator.cancel();
            openAnimator = null;
        }
    }

    public final void cancelCloseAnimator() {
        if (closeAnimator != null && closeAnimator.isRunning()) {
            closeAnimator.cancel();
            closeAnimator = null;
        }
    }

    /**
     * Snapshots the geometry for the open/close animation into animationParams. hostCallbacks must
     * be a Search and launcher and searchInputViewHolder must be set. The observers' iterator must
     * be an ObserverList.ObserverIterator.
     */
    public final void prepareOpenAnimation() {
        Logger.log(Log.DEBUG, LOG.tag, "onOpenStart", null, null);
        long startTime = System.currentTimeMillis();
        // Both suggest controllers are opened before observers hear onOpenStart; the suggest
        // controller also gets onShow.
        if (zeroSuggestController != null) {
            zeroSuggestController.open();
        }
        if (suggestController != null) {
            suggestController.open();
            suggestController.onShow();
        }

        Search search = (Search) hostCallbacks;
        search.isAnimating = true;
        // The observer list's iterator is walked through the ObserverList.ObserverIterator cast; a
        // different iterator type would throw ClassCastException here.
        Iterator observerIterator = search.observers.iterator();
        while (true) {
            ObserverList.ObserverIterator safeIterator = (ObserverList.ObserverIterator) observerIterator;
            if (!safeIterator.hasNext()) {
                break;
            }
            ((SearchObserver) safeIterator.next()).onOpenStart();
        }

        // Registers for permission results only while contacts permission is missing; finishClose
        // removes the registration.
        if (!hasContactsPermission()) {
            ((PermissionManagerImpl) permissionManager).listeners.add(this, false, "PermissionManager");
        }

        OpenCloseAnimationParams params = new OpenCloseAnimationParams();

        GridProfile profile = Grids.PROFILE;
        SearchBarMetrics size = profile.getSearchBarMetrics();
        Resources res = getResources();

        params.translationX = 0f;
        params.shadeWidth = getWidth();
        params.height = getHeight();
        params.backgroundHeight = getBackgroundHeight();
        // A squeezed layout takes its background width from the profile's search bounds and forces
        // searchContent to that width, asking for a new layout only when the width changed. The
        // shade is then drawn at half alpha instead of full.
        if (isWidthSqueezed) {
            params.backgroundWidth = profile.getSearchBounds().width();

            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) searchContent.getLayoutParams();
            int backgroundSqueezedWith = (int) params.backgroundWidth;
            if (lp.width != backgroundSqueezedWith) {
                lp.width = backgroundSqueezedWith;
                searchContent.requestLayout();
            }
            params.shadeAlpha = 0.5f;
        } else {
            params.backgroundWidth = params.shadeWidth;
            params.shadeAlpha = 1f;
        }

        // Tutorial height is the input height plus the measured tutorial content plus its bottom
        // margin, e.g. 48 + 200 + 16 = 264 px.
        if (tutorialContent != null) {
            tutorialContent.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int searchInputHeight = res.getDimensionPixelSize(R.dimen.search_input_height);
            params.tutorialHeight = searchInputHeight + tutorialContent.getMeasuredHeight() + res.getDimensionPixelSize(R.dimen.search_tutorial_bottom_margin);
        }
        params.isSearchBoxVisible = launcher.workspace != null && launcher.workspace.isSearchBoxVisible();
        // Three cases: with a visible search box and the feed shown, the workspace width minus two
        // input side margins; with a visible box and no feed, the search bar width; with no box,
        // the workspace width minus two horizontal workspace paddings.
        params.searchBarRectWidth = params.isSearchBoxVisible ? (launcher.isFeedShown() ? profile.getWorkspaceMetrics().width - res.getDimensionPixelSize(R.dimen.search_input_side_margin) * 2 : size.width) : profile.getWorkspaceMetrics().width - res.getDimensionPixelSize(R.dimen.dynamic_grid_workspace_padding_horizontal) * 2;
        params.searchBarRectHeight = params.isSearchBoxVisible ? size.height : 0f;
        params.searchBarMarginBottom = res.getDimensionPixelSize(R.dimen.search_input_bottom_margin);
        params.searchBarMarginTop = params.isSearchBoxVisible ? (launcher.isFeedShown() ? res.getDimensionPixelSize(R.dimen.search_input_zen_top_margin) : size.margins.top) : 0f;
        // With no visible search box the whole content starts shifted up by twice the workspace
        // vertical offset, e.g. an offset of 30 gives -60.
        params.overallContentTranslationY = params.isSearchBoxVisible ? 0 : profile.getWorkspaceMetrics().verticalOffset * -2.0F;
        params.searchInputHorizontalPadding = res.getDimensionPixelSize(R.dimen.search_input_side_padding);

        computeKeyboardTranslation(params);

        // In right-to-left layouts the title slides the other way, so a 40 px title offset becomes
        // -40.
        int rtlSign = isRtl ? -1 : 1;
        params.searchTitleTranslationX = res.getDimensionPixelSize(R.dimen.search_title_translation_x) * rtlSign;

        params.inputVoiceButtonTranslationX = res.getDimensionPixelSize(R.dimen.search_input_voice_button_translation_x);
        View inputView = searchInputViewHolder == null ? null : searchInputViewHolder.getInputContainer();
        View defaultButtonView = searchInputViewHolder == null ? null : searchInputViewHolder.voiceButton;
        // Centres the voice button vertically in the input container, e.g. heights 56 and 40 give
        // (56 - 40) / 2 = 8. The value stays 0 when either view is missing or the input holder is
        // disabled.
        if (inputView != null && defaultButtonView != null && !searchInputViewHolder.isDisabled) {
            params.inputVoiceButtonTranslationY = (inputView.getHeight() - defaultButtonView.getHeight()) / 2f;
        }

        params.springOffset = res.getDimensionPixelSize(R.dimen.search_tutorial_spring_offset);
        params.topOffset = getInsets().top;
        params.isEmptyQuery = StringUtils.isNullOrEmpty(query);

        YandexQuickSearchBox quickBar = launcher.quickSearchBox;
        // Copies whether the quick search box's tutorial view had been shown; it stays false when
        // the box or that view is absent.
        if (quickBar != null && quickBar.getAliceTutorialView() != null) {
            params.isAliceTutorialVisible = quickBar.getAliceTutorialView().tutorialShown;
        }
        // This line and the next dereference searchInputViewHolder without the null check used
        // above, so the holder must exist by now.
        params.isSearchLogoVisible = searchInputViewHolder.logoView != null && searchInputViewHolder.logoView.getVisibility() == View.VISIBLE;
        params.isSearchIconVisible = searchInputViewHolder.searchIconView != null && searchInputViewHolder.searchIconView.getVisibility() == View.VISIBLE;

        // A view that has not been measured yet produces no params at all; animation progress is
        // then stored but never forwarded.
        if (params.shadeWidth == 0 || params.height == 0) {
            params = null;
        }
        animationParams = params;
        Logger.log(Log.DEBUG, LOG.tag, "updateOpenCloseAnimParams animationParams=%s", animationParams, null);

        long elapsed = System.currentTimeMillis() - startTime;
        Logger.log(Log.INFO, LOG.tag, "onOpenStart time=%d", elapsed, null);
    }

    /**
     * Uses the width squeezer's height when there is one. Otherwise a fullscreen layout uses the
     * full height, and any other layout subtracts both insets, e.g. 2000 - 80 - 120 = 1800.
     */
    private int getBackgroundHeight() {
        WidthSqueezer squeezer = widthSqueezer;
        if (squeezer != null) {
            return squeezer.getBackgroundHeight();
        }
        return isFullscreenLayout() ? getHeight() : getHeight() - getInsets().top - getInsets().bottom;
    }

    public View getInputBackground() {
        return backgroundTop;
    }

    public SearchProvider getSearchProvider() {
        return searchProvider;
    }

    public String getSearchQuery() {
        return query;
    }

    /**
     * Closes the contact card, stores and logs the new query, and shows the keyboard again only on
     * a change from non-empty to empty. While the input holder is enabled it restarts the query
     * work. Finally it switches the blocks: a non-empty query hides the zero-suggest block, an
     * empty one hides the apps-and-contacts view.
     */
    public final void onQueryChanged(String newQuery) {
        Logger.debug("onQueryChanged query=", newQuery, LOG);
        contactExtendedView.close();

        boolean isEmpty = newQuery.isEmpty();
        boolean resetToEmpty = isEmpty && !query.isEmpty();
        query = newQuery;
        Logger.debug("onSearchQueryChanged - ", newQuery, Statistics.LOG);
        Statistics.logEvent(35, 0, newQuery);

        if (resetToEmpty) {
            showKeyboard();
        }

        SearchInputViewHolder holder = this.searchInputViewHolder;
        if (holder != null && !holder.isDisabled) {
            holder.setQueryEmpty(isEmpty);
            if (queryExecutorService == null) {
                queryExecutorService = Executors.newFixedThreadPool(4, ThreadUtils.namedFactory("SearchRootView"));
            }
            QueryExecutor previousExecutor = queryExecutor;
            if (previousExecutor != null) {
                // Cancel the requests still running for the previous query
                synchronized (previousExecutor) {
                    previousExecutor.cancelled = true;
                    Iterator iterator = previousExecutor.futures.iterator();
                    while (iterator.hasNext()) {
                        Future future = (Future) ((WeakReference) iterator.next()).get();
                        if (future != null) {
                            future.cancel(true);
                        }
                    }
                    previousExecutor.futures.clear();
                }
            }
            // The new executor shares the same thread pool; only the cancel bookkeeping is per
            // query.
            queryExecutor = new QueryExecutor(queryExecutorService);
            String matchedUrl = searchInputViewHolder.getMatchedUrl();
            if (suggestController != null) {
                suggestController.updateQuery(queryExecutor, query, matchedUrl);
            }

            if (searchInputViewHolder != null) {
                searchInputViewHolder.onQueryApplied(newQuery, matchedUrl);
            }
        }

        if (!isEmpty) {
            ViewUtils.hide(zeroSuggestBlock);
        } else {
            setAppsAndContactsViewVisibility(View.GONE);
        }
        // suggestBlock is hidden only when the query is empty and the provider flag is false; in
        // every other case it is shown.
        if (!isYandexProvider && isEmpty) {
            ViewUtils.hide(suggestBlock);
        } else {
            ViewUtils.show(suggestBlock);
        }
        updatePermissionButton();
    }

    /**
     * The button shows only when contacts permission is missing and the query is non-empty. The
     * 200 ms fade runs only when the button is not already visible, so repeated calls do not
     * restart it.
     */
    public final void updatePermissionButton() {
        boolean hasPermission = hasContactsPermission();
        boolean isEmptyQuery = query.isEmpty();
        boolean showPermissionButton = !hasPermission && !isEmptyQuery;
        if (permissionViewHolder != null) {
            ContactsPermissionController holder = permissionViewHolder;
            if (showPermissionButton) {
                if (holder.permissionsButton.getVisibility() != View.VISIBLE) {
                    AnimUtils.fadeIn(holder.permissionsButton, 200);
                }
            } else {
                ViewUtils.hide(holder.permissionsButton);
            }
        }
    }

    /**
     * Filled on the first hasContactsPermission call from the contacts manager and reused after
     * that.
     */
    public PermissionList requestedPermissions = null;
    public PermissionManager permissionManager;

    @Override
    public void onPermissionRequest(PermissionManager.PermissionRequest request) {
        boolean result = hasContactsPermission();
        if (permissionViewHolder != null) {
            ContactsPermissionController holder = permissionViewHolder;
            if (result) {
                holder.contacts.permissionListeners.add(holder, false, "ContactsManager");
                holder.root.post(new ContactsPermissionTask(holder, true, 1));
            }
        }

        skipClose = false;
    }

    /**
     * Casts permissionManager to PermissionManagerImpl, so another implementation throws
     * ClassCastException here.
     */
    public boolean hasContactsPermission() {
        if (requestedPermissions == null) {
            requestedPermissions = GlobalAppState.INSTANCE.getContactsManager().requiredPermissions;
        }
        return ((PermissionManagerImpl) permissionManager).hasPermissions(requestedPermissions);
    }

    /**
     * After the soft keyboard is hidden, focus moves to focusThief so the input loses focus. That
     * happens even when the input holder or the input method manager is missing.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        View focusView = searchInputViewHolder == null ? null : searchInputViewHolder.inputView;
        if (imm != null && focusView != null) {
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }

        focusThief.requestFocus();
    }

    public Rect getInsets() {
        return insets;
    }

    /**
     * The input takes focus before the implicit show request, because the input method manager
     * shows the keyboard only for the focused view.
     */
    public void showKeyboard() {
        View focusView = searchInputViewHolder == null ? null : searchInputViewHolder.inputView;
        if (focusView != null) {
            focusView.requestFocus();

            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(focusView, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    /**
     * Stops the pending timer. If the timer fired while the launcher was paused, the reset it only
     * flagged is performed now.
     */
    public void cancelPendingReset() {
        removeCallbacks(resetRunnable);
        if (resetRequested) {
            resetRequested = false;
            resetQuery();
        }
    }

    /**
     * Used for both directions: the animator may open or close. On a
     * normal end a close pins progress to 0 and runs finishClose. An open notifies observers,
     * leaves tutorial mode 2 for mode 0 and pins progress to 1.
     */
    public final void addAnimationEndListener(final Animator animator, final boolean isClosingAnimator) {
        animator.addListener(new AnimatorListenerAdapter() {
            // Set by onAnimationCancel. Animator still calls onAnimationEnd after a cancel, and
            // this flag makes that call do nothing, so a replaced open never notifies observers.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                // A normal close end pins progress to 0 before finishClose tears down the panel
                // state.
                if (isClosingAnimator) {
                    setOpenCloseAnimY(0);
                    finishClose();
                } else {
                    Logger.log(Log.DEBUG, LOG.tag, "onFullyOpened", null, null);
                    Search search = (Search) hostCallbacks;
                    Iterator observerIterator = search.observers.iterator();
                    while (true) {
                        ObserverList.ObserverIterator safeIterator = (ObserverList.ObserverIterator) observerIterator;
                        if (!safeIterator.hasNext()) {
                            break;
                        }
                        ((SearchObserver) safeIterator.next()).onFullyOpened();
                    }
                    search.isAnimating = false;
                    // A tutorial opened by the user (mode 2) becomes regular search (mode 0) once
                    // fully open, and the tutorial view is hidden.
                    if (shtorkaMode == 2) {
                        setShtorkaMode(0);
                        setTutorialVisible(false);
                    }
                    TraceRegistry.RotationTokenStore.finish(RotationToken.LAUNCHER_SEARCH_OPENED_BY_SWIPE);
                    setOpenCloseAnimY(1f);

                    // Only when the open ends in tutorial mode 1 is the tutorial animator built
                    // into closeAnimator, given a CloseAnimatorListener, and a task posted on this
                    // view.
                    if (shtorkaMode == 1 && openAnimatorDelegate != null) {
                        Statistics.logEvent(333, 0, null);
                        closeAnimator = openAnimatorDelegate.createTutorialAnimator();
                        closeAnimator.addListener(new CloseAnimatorListener(SearchRootView.this));
                        post(new w_2(SearchRootView.this, 21));
                    }
                }
            }
        });
    }

    public QueryExecutor getQueryExecutor() {
        return queryExecutor;
    }

    /**
     * Works in screen coordinates: x must lie strictly between the layout's left and right edges
     * and y above its bottom edge. There is no top check, so any point above the layout counts.
     * Example: a layout at (100, 200) sized 800 by 600 accepts (150, 50) and rejects (950, 300).
     */
    public final boolean isTouchInsideInputRect(float x, float y) {
        int[] location = new int[2];
        suggestScrollingLayout.getLocationOnScreen(location);
        return x > location[0] && x < location[0] + suggestScrollingLayout.getWidth() && y < location[1] + suggestScrollingLayout.getHeight();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(resetRunnable);
        dragInProgress = false;
        dragItem = null;

        if (initializationGate.isInitialized()) {
            if (searchInputViewHolder != null) {
                // A disabled input holder is matched by removing this view from the global input
                // controller's listeners.
                if (searchInputViewHolder.isDisabled) {
                    GlobalAppState.INSTANCE.inputController.listeners.remove(this);
                }
                searchInputViewHolder.destroy();
            }

            if (suggestController != null) {
                suggestController.destroy();
            }
            if (zeroSuggestController != null) {
                zeroSuggestController.destroy();
            }
        }

        if (permissionViewHolder != null) {
            permissionViewHolder.contacts.permissionListeners.remove(permissionViewHolder);
        }

        initializationGate.cancel();
        // shutdownNow interrupts running query work. Nulling both fields makes the next
        // onQueryChanged build a new pool and executor.
        if (queryExecutorService != null) {
            queryExecutorService.shutdownNow();
            queryExecutorService = null;
            queryExecutor = null;
        }
        // These are process-wide caches. A view built later recreates suggestViewContext in its
        // constructor, while this view's final suggestViewContext keeps the old one.
        SuggestComponents components = SuggestComponents.Holder.INSTANCE;
        components.suggestCache = null;
        components.zeroSuggestCache = null;
        components.suggestViewContext = null;
    }

    @Override
    public void applyTheme(Theme theme) {
        final String selectedTheme = ThemeHelper.getThemeInfo(theme).descriptor.getName();
        isThemeLight = ThemeStyles.isLight(selectedTheme);
        isThemeDark = ThemeStyles.isDark(selectedTheme);

        SuggestComponents components = SuggestComponents.Holder.INSTANCE;
        if (components.richViewEnabled) {
            ThemeHelper.applyBackground(theme, "SEARCH_RICHVIEW_BACKGROUND", this);
        } else {
            ThemeHelper.applyBackground(theme, this.themeKey, this);
        }
        if (suggestController instanceof ThemeListener) {
            ((ThemeListener) suggestController).applyTheme(theme);
        }

        boolean forceDark = shtorkaMode == 0 || shtorkaMode == 2;
        // In a dark theme the background's corner radius shrinks as the panel opens: radius 24 at
        // progress 0.5 gives 12, and full open gives square corners. The radius is read when the
        // outline is computed. The background, the content and the contact card get the same
        // elevation.
        if (isThemeDark) {
            final int radius = getResources().getDimensionPixelSize(R.dimen.search_input_radius);
            background.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    int currentWidth = view.getWidth();
                    int curretntHeight = view.getHeight();
                    float currentRadius = radius * (1 - getOpenCloseAnimY());
                    outline.setRoundRect(0, 0, currentWidth, curretntHeight, currentRadius);
                }
            });
            int pixelSize = getResources().getDimensionPixelSize(R.dimen.searchbar_elevation);
            background.setElevation(pixelSize);
            searchContent.setElevation(pixelSize);
            contactExtendedView.setElevation(pixelSize);
        }

        updateShadeBackground(forceDark);
        updateInputHeight();
    }

    public boolean isThemeLight;
    public boolean isThemeDark;

    public boolean isClosing;
    public boolean isOpen;

    public boolean dragInProgress;
    public Object dragItem;
    public View focusThief;

    public ViewGroup getZeroSuggestBlock() {
        return zeroSuggestBlock;
    }

    public ViewGroup getSuggestBlock() {
        return suggestBlock;
    }

    public View getSuggestView() {
        if (suggestController == null) {
            return null;
        }
        return suggestController.getSuggestView();
    }

    public View getPermissionButton() {
        return permissionViewHolder != null ? permissionViewHolder.permissionsButton : null;
    }

    public int getColorBgHome() {
        return colorBgHome;
    }

    public int getColorBgOpened() {
        return colorBgOpened;
    }

    public int getColorBgInput() {
        return colorBgInput;
    }

    public int getColorTitleHome() {
        return colorTitleHome;
    }

    public int getColorTitleOpened() {
        return colorTitleOpened;
    }

    public int getColorIconHome() {
        return colorIconHome;
    }

    public int getColorIconOpened() {
        return colorIconOpened;
    }

    @Override
    public boolean canDropOnAppInfo() {
        if (dragItem == null) {
            return false;
        }
        return dragItem instanceof BoundItem && ((BoundItem) dragItem).itemType == 0;
    }

    @Override
    public boolean canFlingToDelete() {
        return false;
    }

    @Override
    public boolean canDropOnDelete() {
        return false;
    }

    /**
     * Nothing happens when flungToDelete is true. Otherwise launcher.unlockScreenOrientation(false) runs. When success is also false,
     * event.deferDragViewCleanup is always cleared, and showOutOfSpaceMessage(false) runs only if the current screen's ScreenCellLayout
     * check with the item's workspace spans returns false.
     */
    @Override
    public void onDropCompleted(final View view, com.android.launcher3.dragndrop.DropTarget.DragObject event, boolean flungToDelete, boolean success) {
        if (!flungToDelete) {
            launcher.unlockScreenOrientation(false);

            if (!success) {
                boolean outOfSpace = false;
                if (view instanceof Workspace) {
                    int currentScreen = launcher.getCurrentWorkspaceScreen();
                    CellLayout currentLayout = (CellLayout) ((Workspace) view).getChildAt(currentScreen);

                    ScreenCellLayout currentScreenLayout = (currentLayout instanceof ScreenCellLayout) ? (ScreenCellLayout) currentLayout : null;
                    BoundItem boundDraggedItem = event.dragInfo;

                    if (currentScreenLayout != null) {
                        GridMetrics info = Grids.getMetrics(GridType.Workspace);
                        outOfSpace = !currentScreenLayout.findVacantCell(null, boundDraggedItem.getSpanX(info), boundDraggedItem.getSpanY(info), 0);
                    }
                }
                if (outOfSpace) {
                    launcher.showOutOfSpaceMessage(false);
                }
                event.deferDragViewCleanup = false;
            }
        }
    }

    @Override
    public void onContactsChanged() {
        if (suggestController != null) {
            suggestController.onContactsChanged();
        }
    }

    /**
     * The contacts permission was granted: the permission button hides, and the suggest blocks may
     * show contacts now.
     */
    @Override
    public void onPermissionGranted() {
        updatePermissionButton();
        if (suggestController != null) {
            suggestController.onPermissionGranted();
        }
    }

    @Override
    public void onUninstallApp() {
        // Logs 1 when a query is typed and 0 otherwise.
        int hasQuery = !query.isEmpty() ? 1 : 0;
        Statistics.LOG.debug("onSearchUninstallApp - " + hasQuery);
        Statistics.logEvent(46, 0, hasQuery);
    }

    public String getLastUsedToken() {
        // Returns null unless the host callbacks implement TokenHostCallbacks.
        if (hostCallbacks instanceof TokenHostCallbacks) {
            return ((TokenHostCallbacks) hostCallbacks).getLastUsedToken();
        }
        return null;
    }

    @Override
    public void onSuggestActivated() {
        launcher.unlockScreenOrientation(false);
    }

    @Override
    public void onStateChanged(int event, int position) {
        WidthSqueezer squeezer = widthSqueezer;
        if (squeezer != null) {
            squeezer.onStateChanged(event, position);
        }
        if (event == 0) {
            focusThief.requestFocus();
        }
    }

    @Override
    public void onAddAppToHomescreen() {
        Logger.log(Log.DEBUG, Statistics.LOG.tag, "onSearchAddAppToHomescreen", null, null);
        Statistics.logEvent(47, 0, null);
    }

    @Override
    public void onAppsUpdated(Set<ComponentName> appsName) {
        refreshSuggestions();
    }

    @Override
    public void onAppsRemoved(Set<ComponentName> appsNames) {
        refreshSuggestions();
    }

    @Override
    public float getIntrinsicIconScaleFactor() {
        return IconScale.getRatio(GridType.Search, GridType.Workspace);
    }

    @Override
    public void onOverlayStateChanged(boolean state) {
    }

    @Override
    public void onFlingToDeleteCompleted() {
    }

    public void updateStatusBarStyle() {
        // Does nothing without a themed background. A dark theme paints both system bars black, a
        // light theme makes them transparent.
        if (!hasThemedBackground()) {
            return;
        }

        Window window = launcher.getWindow();
        boolean isDark = isThemeDark;
        WindowUtils.setLightBars(window, isDark, isDark);
        int statusBarColor = (isDark ? Color.BLACK : Color.TRANSPARENT);
        WindowUtils.setBarColors(window, statusBarColor, statusBarColor, true, true);
    }

    public void setQuery(String query, boolean instantly) {
        // Null or unchanged queries are ignored unless instantly is true. A longer query also
        // updates the input's suggest text.
        if (query != null && (!query.equals(this.query) || instantly)) {
            if (this.query != null && query.length() > this.query.length()) {
                SearchInputViewHolder holder = searchInputViewHolder;
                if (holder != null) {
                    holder.setSuggestText(query);
                }
            }

            // A shortened, non-empty query is applied after a short delay
            if (this.query == null || query.length() > this.query.length() || query.isEmpty()) {
                removeCallbacks(queryRunnable);
                pendingQuery = "";
                onQueryChanged(query);
            } else {
                pendingQuery = query;
                removeCallbacks(queryRunnable);
                postDelayed(queryRunnable, 70);
            }
        }
    }

    /** The suggest block that always exists once initialized, or null before. */
    public BaseSuggestController getPrimarySuggestController() {
        // Casts suggestController to SearchSuggestController, so another controller type throws
        // ClassCastException here.
        return suggestController == null ? null : (BaseSuggestController) ((SearchSuggestController) suggestController).primary;
    }

    /**
     * The keyboard's search key: the chosen engine searches the typed query, inside a session of
     * the primary suggest block that ends as a keyboard search. A blank query searches nothing.
     */
    public boolean onKeyboardSearch() {
        BaseSuggestController primary = getPrimarySuggestController();
        // A blank query (only whitespace) or a missing primary controller returns false, so the
        // key press is not consumed.
        if (primary == null || query.trim().isEmpty()) {
            return false;
        }
        primary.onSearchSubmit();
        searchProvider.openSearch(searchProvider.prepareQuery(query));
        primary.onKeyboardSubmit(query);
        // The reset is only flagged, not run; the next cancelPendingReset (on open) clears the
        // query.
        setRequestReset(true);
        return true;
    }

    public SearchInputViewHolder getSearchInputViewHolder() {
        return searchInputViewHolder;
    }

    public View getQuickSearchBarView() {
        return launcher.quickSearchBox;
    }

    public String getMatchedUrl() {
        return searchInputViewHolder != null ? searchInputViewHolder.getMatchedUrl() : null;
    }

    public int getShtorkaMode() {
        return shtorkaMode;
    }

    /**
     * The mode picks the layout: 0 shows regular search without the tutorial; 1 shows the tutorial
     * with the search views hidden; 2 shows both. Any other value changes only the input's empty
     * state.
     */
    public final void updateStateViews() {
        boolean isEmpty = query.isEmpty();
        if (searchInputViewHolder != null) {
            searchInputViewHolder.setQueryEmpty(isEmpty);
        }

        switch (shtorkaMode) {
            case 0:
                setTutorialVisible(false);
                updateVisibilityForState(true);
                break;
            case 1:
                setTutorialVisible(true);
                updateVisibilityForState(false);
                break;
            case 2:
                setTutorialVisible(true);
                updateVisibilityForState(true);
                break;
        }
    }

    /**
     * Touch slop and fling limits come from ViewConfiguration for this context. The
     * SuggestViewContext is shared through SuggestComponents and created only when missing.
     */
    public SearchRootView(Context context, AttributeSet attrs) {
        super(context, attrs);

        launcher = LauncherLookup.fromContext(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();

        SuggestComponents components = SuggestComponents.Holder.INSTANCE;
        if (components.suggestViewContext == null) {
            components.suggestViewContext = new SuggestViewContext(context);
        }
        suggestViewContext = components.suggestViewContext;

        permissionManager = PermissionManager.PermissionManagerHolder.INSTANCE;
        isRtl = ContextUtils.isRtl(getContext());
        // The width-squeezed resource flag is stored and tested in one step; only squeezed layouts
        // get a WidthSqueezer.
        if (isWidthSqueezed = getResources().getBoolean(R.bool.searchrootview_width_squeezed)) {
            widthSqueezer = new WidthSqueezer(this);
        }
        // The gate is only built here; onFinishInflate or setSearchProvider starts it.
        initializationGate = new InitializationGate(new ViewPostTask(this, 16), null, LOG);
    }

    public int touchSlop;
    public boolean isDefaultProvider;
    public View tutorialView;
    public boolean isWidthSqueezed;
    public WidthSqueezer widthSqueezer;
    /**
     * Set by resetRunnable while the launcher is paused and by setRequestReset; cancelPendingReset
     * consumes it.
     */
    public boolean resetRequested;
    // 0 - regular search, 1 - tutorial shown, 2 - tutorial opened by the user
    public int shtorkaMode = 0;
    /**
     * Lazily filled by getAnimatedBuddyViews and cleared by finishClose, so each close and the
     * next open fetch a fresh list.
     */
    public List<View> animatedBuddyViews;

    /**
     * With enabled true and an empty query the zero-suggest block shows and the apps-and-contacts
     * view is gone. With enabled false every search view is hidden but the apps-and-contacts view
     * is set visible. Unlike onQueryChanged, suggestBlock here depends only on the provider flag.
     */
    public final void updateVisibilityForState(boolean enabled) {
        boolean isEmpty = query.isEmpty();
        if (enabled && isEmpty) {
            ViewUtils.show(zeroSuggestBlock);
        } else {
            ViewUtils.hide(zeroSuggestBlock);
        }

        if (enabled && isYandexProvider) {
            ViewUtils.show(suggestBlock);
        } else {
            ViewUtils.hide(suggestBlock);
        }

        if (enabled) {
            ViewUtils.show(suggestsScrollView);

            if (searchInputViewHolder != null) {
                ViewUtils.show(searchInputViewHolder.inputView);
            }
        } else {
            ViewUtils.hide(suggestsScrollView);
            if (searchInputViewHolder != null) {
                ViewUtils.hide(searchInputViewHolder.inputView);
            }
        }

        setAppsAndContactsViewVisibility(enabled && isEmpty ? View.GONE : View.VISIBLE);
        updateShadeBackground(enabled);
    }

    /**
     * Sets the field and the input text directly, without onQueryChanged, so suggest controllers
     * are not updated and no queries are cancelled.
     */
    public void setSearchQuery(String query) {
        this.query = query;
        if (searchInputViewHolder != null) {
            searchInputViewHolder.setQuery(query);
        }
    }

    /**
     * A new layout is requested only when the view becomes visible.
     */
    private void setAppsAndContactsViewVisibility(int visibility) {
        View suggestView = getAppsAndContactsView();
        if (suggestView != null) {
            suggestView.setVisibility(visibility);

            if (visibility == View.VISIBLE) {
                suggestView.requestLayout();
            }
        }
    }

    /**
     * The view of the secondary suggest controller, or null when there is none.
     */
    public View getAppsAndContactsView() {
        if (suggestController == null) {
            return null;
        }
        SuggestViewController secondary = ((SearchSuggestController) suggestController).secondary;
        return secondary != null ? secondary.getSuggestView() : null;
    }

    /**
     * An empty query shows and relayouts the zero-suggest block; a non-empty query shows the
     * apps-and-contacts view. A task is posted on the view only when a width squeezer exists.
     */
    public static void updateSuggestVisibility(SearchRootView searchRootView) {
        if (searchRootView.query.isEmpty()) {
            ViewUtils.show(searchRootView.zeroSuggestBlock);
            searchRootView.zeroSuggestBlock.requestLayout();
        } else {
            searchRootView.setAppsAndContactsViewVisibility(View.VISIBLE);
        }

        if (searchRootView.widthSqueezer != null) {
            searchRootView.post(new androidx.core.app.a_2(searchRootView, 18));
        }
    }

    public final void setTutorialVisible(boolean show) {
        if (show) {
            ViewUtils.show(tutorialView);
        } else {
            ViewUtils.hide(tutorialView);
        }
    }

    /**
     * Resets the contact card and drops the permission registration made by prepareOpenAnimation
     * before closing both suggest controllers. Closing from the tutorial (mode 1) returns to mode
     * 0 with an empty query.
     */
    public void finishClose() {
        Logger.log(Log.DEBUG, LOG.tag, "onFullyClosed", null, null);

        contactExtendedView.reset();
        ((PermissionManagerImpl) permissionManager).listeners.remove(this);

        if (zeroSuggestController != null) {
            zeroSuggestController.close();
        }
        if (suggestController != null) {
            suggestController.close();
        }

        if (shtorkaMode == 1) {
            Statistics.logEvent(336, 0, null);
            setShtorkaMode(0);
            resetQuery();
        }
        animatedBuddyViews = null;
        TraceRegistry.RotationTokenStore.finish(RotationToken.LAUNCHER_SEARCH_CLOSE);
        isClosing = false;
        isOpen = false;
        hideKeyboard();

        Search search = (Search) hostCallbacks;
        // The host's open state and observers are handled only while the host reports it is open,
        // so finishing twice notifies observers once.
        if (search.isOpened) {
            search.isOpened = false;
            search.isReady = false;
            Iterator observerIterator = search.observers.iterator();
            while (true) {
                ObserverList.ObserverIterator safeIterator = (ObserverList.ObserverIterator) observerIterator;
                if (!safeIterator.hasNext()) {
                    break;
                }
                ((SearchObserver) safeIterator.next()).onFullyClosed();
            }
            SearchStateListener panelListener = search.panelListener;
            if (panelListener != null) {
                SearchPanelController panel = (SearchPanelController) panelListener;
                // An open search panel is hidden and its close is logged with the query and its
                // line count, which is 1 for a single-line input.
                if (panel.isOpened()) {
                    panel.rootView.setVisibility(View.GONE);
                    String closedQuery = panel.rootView.getSearchQuery();
                    SearchInputViewHolder closedHolder = panel.rootView.getSearchInputViewHolder();
                    Logger.log(Log.DEBUG, Statistics.LOG.tag, "onSearchClose", null, null);
                    if (closedHolder != null) {
                        Statistics.logEvent(33, 0, new StatisticsEvents.QueryInfo(closedQuery,
                                !closedHolder.singleLine ? ((InputView) closedHolder.inputView).getLineCount() : 1));
                    }
                }
            }
            search.reset();
            search.isAnimating = false;
        }

        // The query survives a close for AUTO_RESET_DELAY; reopening earlier removes the timer in
        // cancelPendingReset.
        postDelayed(resetRunnable, AUTO_RESET_DELAY);
        if (searchInputViewHolder != null) {
            searchInputViewHolder.setSuggestText("");
            searchInputViewHolder.onQueryApplied(query, null);
        }
    }

    /**
     * The skipClose flag swallows exactly one call. Both animators are cancelled and moving
     * launcher views get full alpha back before the keyboard is hidden.
     */
    public void close(boolean animate) {
        if (skipClose) {
            skipClose = false;
            return;
        }
        if (animate) {
            TraceRegistry.RotationTokenStore.start(RotationToken.LAUNCHER_SEARCH_CLOSE);
        }
        cancelCloseAnimator();
        cancelOpenAnimator();

        List<View> icons = getAnimatedBuddyViews();
        for (View view : icons) {
            view.setAlpha(1f);
        }

        hideKeyboard();
        if (animate && openAnimatorDelegate != null) {
            if (awaitingContactClose) {
                return;
            }

            // A visible contact card closes first: the flag blocks repeated closes and a
            // ForwardingListener is set on the card. The panel itself does not start closing in
            // this call.
            if (contactExtendedView.isShown()) {
                awaitingContactClose = true;
                contactExtendedView.setStateListener(new ForwardingListener(this, 10));
                contactExtendedView.close();
                return;
            }
            notifyCloseStart();

            // The closing animator is kept in openAnimator, so a later open or close cancels it
            // through cancelOpenAnimator.
            Animator animator = openAnimatorDelegate.createAnimator(false);
            addAnimationEndListener(animator, true);
            cancelOpenAnimator();
            openAnimator = animator;
            AnimUtils.start(animator);
        } else {
            // Without animation the panel finishes closing synchronously, and observers get
            // onCloseStart before finishClose runs.
            awaitingContactClose = false;
            setOpenCloseAnimY(0f);
            notifyCloseStart();
            finishClose();
        }
    }

    public void setShtorkaMode(int mode) {
        // With the feature off every requested mode becomes 0.
        if (Features.isShtorkaEnabled()) {
            this.shtorkaMode = mode;
        } else {
            this.shtorkaMode = 0;
        }
    }

    public final void notifyCloseStart() {
        Logger.log(Log.DEBUG, LOG.tag, "onCloseStart", null, null);
        // Sets isClosing and the host's isAnimating before observers hear onCloseStart;
        // finishClose clears them again.
        isClosing = true;
        Search search = (Search) hostCallbacks;
        search.isAnimating = true;
        Iterator observerIterator = search.observers.iterator();
        while (true) {
            ObserverList.ObserverIterator safeIterator = (ObserverList.ObserverIterator) observerIterator;
            if (!safeIterator.hasNext()) {
                break;
            }
            ((SearchObserver) safeIterator.next()).onCloseStart();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored unless the panel is exactly fully open.
        if (openCloseAnimY != 1f) {
            return;
        }

        if (v instanceof BubbleTextView) {
            Object tag = v.getTag();
            if (tag instanceof ContactInfo) {
                ContactExtendedView contactView = this.contactExtendedView;
                View backgroundView = background;
                boolean themed = hasThemedBackground();
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contactView.container.getLayoutParams();
                // With a themed background the contact card fills its container. Otherwise the
                // card copies the background view's side margins and current size and sits at the
                // top centre.
                if (themed) {
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    // Place the contact card over the search background
                    FrameLayout.LayoutParams backgroundLp = (FrameLayout.LayoutParams) backgroundView.getLayoutParams();
                    lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                    lp.leftMargin = backgroundLp.leftMargin;
                    lp.rightMargin = backgroundLp.rightMargin;
                    lp.width = backgroundView.getWidth();
                    lp.height = backgroundView.getHeight();
                }
                contactView.container.setLayoutParams(lp);
                this.contactExtendedView.show((BubbleTextView) v, (ContactInfo) v.getTag());
            }
        }
    }

    /**
     * Only a non-empty query is cleared, and the suggest controller then gets a null executor with
     * an empty query. The state views and the permission button refresh in every case.
     */
    public void resetQuery() {
        if (!query.isEmpty()) {
            query = "";
            if (searchInputViewHolder != null) {
                searchInputViewHolder.setQuery("");
            }
            if (suggestController != null) {
                suggestController.updateQuery(null, "", null);
            }
        }

        updateStateViews();
        updatePermissionButton();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Layout of children is skipped entirely until initialization is done.
        if (!initializationGate.isInitialized()) {
            return;
        }
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public boolean onLongClick(View v) {
        if (!v.isInTouchMode()) {
            return false;
        }

        if (!launcher.isDraggingEnabled()) {
            return false;
        }

        if (!launcher.isWorkspaceShown()) {
            return false;
        }

        if (v.getTag() instanceof com.android.launcher3.InstalledApp) {
            int viewIndex = 0;
            int logEventStringId = 4004;
            if (StringUtils.isEmpty(query)) {
                logEventStringId = 4003;
                if (zeroSuggestController != null) {
                    viewIndex = zeroSuggestController.indexOfZeroSuggestView(v);
                }
            } else if (suggestController != null) {
                viewIndex = suggestController.indexOfSuggestView(v);
            }
            Statistics.logAppEvent(logEventStringId, (com.android.launcher3.InstalledApp) v.getTag(), new Point(viewIndex, 0));
        }

        // Only the first long press of a gesture starts a drag; a second one while dragInProgress
        // is set returns false. ACTION_DOWN clears the flag again.
        boolean wasDragStarted = dragInProgress;

        dragInProgress = true;
        dragItem = v.getTag();

        if (!wasDragStarted) {
            Workspace workspace = launcher.workspace;
            if (workspace != null) {
                // This view becomes the drag source, and the search then closes with animation.
                workspace.beginDrag(v, this,
                        new com.android.launcher3.dragndrop.DragOptions());
            }
            Logger.log(Log.DEBUG, Statistics.LOG.tag, "onSearchDragAndDropStart", null, null);
            Statistics.logEvent(44, 0, null);
            close(true);
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Every new gesture clears drag state before anything else.
        final int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN) {
            dragInProgress = false;
            dragItem = null;
        }

        // While the panel is mid-animation (progress strictly between 0 and 1) every touch is
        // intercepted. With the contact card shown, that is the only time touches are intercepted.
        boolean isAnimated = openCloseAnimY > 0 && openCloseAnimY < 1f;
        if (contactExtendedView.isShown()) {
            return isAnimated;
        }

        final SearchInputViewHolder holder = searchInputViewHolder;
        View corrector = holder == null ? null : holder.inputView;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Swipe-to-close is allowed only when nothing is being typed: the query is empty,
                // there is no input, or the input has no focus.
                canClose = query.isEmpty() || corrector == null || !corrector.hasFocus();
                isOpenInProgress = (openAnimator != null && openAnimator.isRunning()) || shtorkaMode == 1;
                touchDownX = event.getX();
                touchDownY = event.getY();
                touchScrollY = suggestsScrollView.getScrollY();
                return false;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                canClose = false;
                // On a squeezed layout, lifting or cancelling outside the input rect closes the
                // panel; the event itself is not intercepted.
                if (isWidthSqueezed && !isTouchInsideInputRect(event.getX(), event.getY())) {
                    close(true);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (holder != null) {
                    float y = event.getY();
                    ViewGroup inputBlock = holder.inputBlock;
                    boolean touchInside = false;
                    if (inputBlock != null) {
                        inputBlock.getLocationOnScreen(holder.locationBuffer);
                        touchInside = y < holder.locationBuffer[1] + holder.inputBlock.getHeight();
                    }
                    // Moves above the bottom edge of the input block stay with the children.
                    if (touchInside) {
                        return false;
                    }
                }

                float deltaX = event.getX() - touchDownX;
                float deltaY = event.getY() - touchDownY;

                WidthSqueezer squeezer = widthSqueezer;
                if (squeezer != null && squeezer.scrollOffset > 0) {
                    // Holds only when the scroll position was non-zero at ACTION_DOWN and has not
                    // changed since. If that fails, or the finger moves down, the gesture is
                    // intercepted unless it lies inside the input rect.
                    boolean isAtTop = touchScrollY != 0 && touchScrollY == suggestsScrollView.getScrollY();
                    if (!isAtTop || deltaY > 0) {
                        return !isTouchInsideInputRect(event.getX(), event.getY());
                    }
                }

                // Counts as vertical only after either delta reaches touchSlop and the vertical
                // one is larger. Example with slop 24: deltas (5, 30) intercept, (10, 10) do not.
                boolean isSlidingVertical = Math.abs(deltaX) >= touchSlop || Math.abs(deltaY) >= touchSlop
                        ? Math.abs(deltaY) > Math.abs(deltaX) : false;
                if (isSlidingVertical) {
                    // A vertical drag hides the keyboard only while a typed query has focus, and
                    // the drag then starts feeding the velocity tracker.
                    if (!query.isEmpty() && corrector != null && corrector.hasFocus()) {
                        hideKeyboard();
                    }
                    if (velocityTracker == null) {
                        velocityTracker = VelocityTracker.obtain();
                    }
                    velocityTracker.addMovement(event);

                    return true;
                }
                break;
            }
        }
        return isAnimated;
    }

    public void setWorkspaceAlpha(float alpha) {
        // Applies the alpha to each launcher view that moves with the search.
        List<View> icons = getAnimatedBuddyViews();
        for (View view : icons) {
            view.setAlpha(alpha);
        }
    }

    @Keep
    public void setSpringOffset(float offset) {
        openAnimatorDelegate.setSpringOffset(offset);

        if (launcher != null) {
            offset = offset < 0 ? 0 : offset;

            List<View> icons = getAnimatedBuddyViews();
            for (View view : icons) {
                view.setTranslationY(offset);
            }
        }
    }

    @Keep
    public void setOpenCloseAnimY(float openCloseAnimY) {
        // Progress is always stored, but reaches the delegate only once params and a delegate both
        // exist.
        this.openCloseAnimY = openCloseAnimY;

        if (animationParams != null && openAnimatorDelegate != null) {
            openAnimatorDelegate.onProgress(openCloseAnimY);
        }
    }

    /**
     * Flags a reset that the next cancelPendingReset performs.
     */
    public void setRequestReset(boolean requestReset) {
        this.resetRequested = requestReset;
    }

    /**
     * setColors assigns only the three background colours; the getters return these fields as they
     * stand.
     */
    public int colorBgOpened;
    public int colorBgHome;
    public int colorTitleHome;
    public int colorTitleOpened;
    public int colorBgInput;
    public int colorIconHome;
    public int colorIconOpened;

    public final void computeKeyboardTranslation(OpenCloseAnimationParams animationParams) {
        // With the feature on and a visible box the input block moves by the bar's top margin
        // minus the input top margin, e.g. 24 - 16 = 8. With the feature off it moves by -16. With
        // no box it stays at 0.
        float searchInputTopMargin = getResources().getDimensionPixelSize(R.dimen.search_input_top_margin);
        if (Features.isShtorkaEnabled()) {
            animationParams.searchInputBlockTranslation = animationParams.isSearchBoxVisible ? animationParams.searchBarMarginTop - searchInputTopMargin : 0;
        } else {
            animationParams.searchInputBlockTranslation = animationParams.isSearchBoxVisible ? -searchInputTopMargin : 0;
        }
    }

    public void setContactExtendedOverlayBg(Drawable background) {
        contactExtendedView.setOverlayBackground(background);
    }

    public final void updateInputHeight() {
        if (backgroundTop == null) {
            return;
        }

        // Only a fullscreen layout grows the input top area by the status bar inset, e.g. 56 + 72
        // = 128 px.
        if (isFullscreenLayout()) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) backgroundTop.getLayoutParams();
            lp.height = getResources().getDimensionPixelOffset(R.dimen.search_input_height) + insets.top;
            backgroundTop.setLayoutParams(lp);
        }
    }

    private List<View> getAnimatedBuddyViews() {
        if (animatedBuddyViews == null) {
            // Asks the launcher once and caches the list until finishClose clears it.
            animatedBuddyViews = launcher.getViewsMovingWithSearch(true);
        }
        return animatedBuddyViews;
    }

    public void refreshSuggestions() {
        if (suggestController != null) {
            suggestController.refreshSuggestions();
        }
    }

    public void postSuggestsUpdate() {
        post(new c0_2(this, 22));
    }

    public ZeroSuggestController getSearchZeroSuggestController() {
        return zeroSuggestController;
    }

    public void setColors(int bgHome, int bgOpened, int bgInput) {
        colorBgHome = bgHome;
        colorBgOpened = bgOpened;
        colorBgInput = bgInput;
    }

    public void setSearchProvider(SearchProvider provider, boolean isDefault) {
        // The default flag and the provider flag are always updated. Before initialization nothing
        // else happens.
        searchProvider = provider;
        this.isDefaultProvider = isDefault;
        isYandexProvider = provider != null && "yandex".equals(provider.getName());
        // An initialized view pushes the provider to the input and clears the query directly,
        // without onQueryChanged. The old gate is cancelled and a fresh one started, which runs
        // initialization again.
        if (initializationGate.isInitialized()) {
            if (searchInputViewHolder != null) {
                searchInputViewHolder.setSearchProvider(provider, isDefault);
            }
            query = "";
            if (searchInputViewHolder != null) {
                searchInputViewHolder.setQuery("");
            }
            initializationGate.cancel();
            initializationGate = new InitializationGate(new ViewPostTask(this, 16), null, LOG);
            initializationGate.start();
        }
    }

    public void setInputBackground(Drawable drawable) {
        backgroundTop.setBackground(drawable);
    }

    public void setInsets(Rect rect) {
        // Horizontal insets pad the container. The contact card gets top padding only without a
        // themed background, and the input height is recomputed for the new top inset.
        insets.set(rect);
        insettedContainer.setPadding(rect.left, 0, rect.right, 0);
        contactExtendedView.setPadding(0, hasThemedBackground() ? 0 : rect.top, 0, 0);
        updateInputHeight();
    }

    public void setInvertedGestures(boolean invertedGestures) {
        this.invertedGestures = invertedGestures;
    }

    public void setOpenAnimatorDelegate(OpenAnimatorDelegate delegate) {
        openAnimatorDelegate = delegate;
    }

    public final void updateShadeBackground(boolean solid) {
        // A fullscreen layout hides the shade. Otherwise a solid shade uses the palette colour
        // "search_shade_bg", or the resource colour when there is no palette, and a non-solid
        // shade uses the tutorial gradient.
        if (isFullscreenLayout()) {
            blackShadeBackground.setVisibility(View.GONE);
            return;
        }
        blackShadeBackground.setVisibility(View.VISIBLE);
        if (solid) {
            ThemePalette palette = ThemeHelper.getThemeInfo(null).getPalette();
            int color = palette != null ? palette.getColor("search_shade_bg")
                    : getResources().getColor(R.color.search_status_bar_stripe);
            blackShadeBackground.setBackgroundColor(color);
        } else {
            blackShadeBackground.setBackgroundResource(R.drawable.shade_shtorka_tutorial_gradient);
        }
    }

    @Override
    public void onFinishInflate() {
        Logger.log(Log.DEBUG, LOG.tag, "onFinishInflate", null, null);
        searchContent = (RelativeLayout) findViewById(R.id.search_content);
        background = findViewById(R.id.background);
        backgroundTop = findViewById(R.id.background_top);
        shadowUnderBackground = findViewById(R.id.shadow_under_background_top);
        blackShadeBackground = findViewById(R.id.black_shade_background);
        contactExtendedView = (ContactExtendedView) findViewById(R.id.contact_extended);
        focusThief = findViewById(R.id.focus_thief);
        suggestsScrollView = (ScrollView) findViewById(R.id.suggests_scroll_view);
        suggestScrollingLayout = (LinearLayout) findViewById(R.id.suggest_scrolling_layout);
        zeroSuggestBlock = (ViewGroup) findViewById(R.id.zero_suggest_block);
        suggestBlock = (ViewGroup) findViewById(R.id.suggest_block);
        insettedContainer = (ViewGroup) findViewById(R.id.insetted_container);
        super.onFinishInflate();
        if (!ContextUtils.shouldDelayInit()) {
            initializationGate.start();
        }
        // A tap on the suggests list hides the keyboard
        GestureDetector detector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                hideKeyboard();
                return true;
            }
        });
        // A single tap on the suggest list hides the keyboard through the gesture detector.
        suggestsScrollView.setOnTouchListener(new TapInterceptTouchListener(detector));
        scrollHelper = new SearchScrollHelper(this);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            dragInProgress = false;
            dragItem = null;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_UP) {
            VelocityTracker tracker = velocityTracker;
            tracker.computeCurrentVelocity(1000, maxFlingVelocity);
            // Velocity is read for pointer id 0 only, then the tracker is recycled before any
            // action runs.
            int velocityY = (int) tracker.getYVelocity(0);
            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
            if (getVisibility() == View.VISIBLE) {
                // Groups as (neither open in progress nor closing allowed) or a slow release, i.e.
                // a speed at most minFlingVelocity. In tutorial mode 1 a release over the tutorial
                // content reopens as mode 2 with an empty query, and a release below it closes.
                if (!isOpenInProgress && !canClose || Math.abs(velocityY) <= minFlingVelocity) {
                    if (shtorkaMode == 1) {
                        float y = event.getY();
                        int[] location = new int[2];
                        tutorialContent.getLocationOnScreen(location);
                        if (y < location[1] + tutorialContent.getHeight()) {
                            setShtorkaMode(2);
                            cancelCloseAnimator();
                            resetQuery();
                            setOpenCloseAnimY(0f);
                            Statistics.logEvent(334, 0, null);
                            open(true);
                        } else {
                            close(true);
                        }
                    } else if (isWidthSqueezed && !isTouchInsideInputRect(event.getX(), event.getY())) {
                        close(true);
                    }
                } else if (isOpenInProgress && velocityY > 0) {
                    Logger.log(Log.DEBUG, LOG.tag, "onTouchEvent tracked open gesture", null, null);
                    if (shtorkaMode == 1) {
                        setShtorkaMode(2);
                        cancelCloseAnimator();
                        resetQuery();
                        setOpenCloseAnimY(0f);
                        Statistics.logEvent(335, 0, null);
                    }
                    open(true);
                } else if (canClose && (invertedGestures && velocityY > 0 || !invertedGestures && velocityY < 0)) {
                    // A fling away from the opening direction closes, only while closing is
                    // allowed (nothing is being typed): upward, or downward with inverted gestures.
                    Logger.log(Log.DEBUG, LOG.tag, "onTouchEvent tracked close gesture", null, null);
                    Statistics.logSearchClose("swipe");
                    close(true);
                }
            }
            // The per-gesture flags are cleared after every release whichever branch ran.
            canClose = false;
            isOpenInProgress = false;
        } else if (action == MotionEvent.ACTION_CANCEL) {
            isOpenInProgress = false;
            canClose = false;
            VelocityTracker tracker = velocityTracker;
            if (tracker != null) {
                tracker.recycle();
                velocityTracker = null;
            }
        }
        return true;
    }

    /**
     * Plain pixel and flag snapshot filled once per open by prepareOpenAnimation and read by the
     * animator delegate; nothing updates it until the next open. toString serves the debug log of
     * the snapshot.
     */
    public static class OpenCloseAnimationParams {
        public float translationX;
        public float shadeAlpha;
        public float shadeWidth;
        public float backgroundHeight;
        public float backgroundWidth;
        public float height;
        public float tutorialHeight;
        public float searchBarRectWidth;
        public float searchBarRectHeight;
        public float searchBarMarginBottom;
        public float searchBarMarginTop;
        public float searchInputHorizontalPadding;
        public float searchInputBlockTranslation;
        public float searchTitleTranslationX;
        public float inputVoiceButtonTranslationX;
        public float inputVoiceButtonTranslationY;
        public float overallContentTranslationY;
        public float springOffset;
        public float topOffset;
        public boolean isEmptyQuery;
        public boolean isSearchBoxVisible;
        public boolean isAliceTutorialVisible;
        public boolean isSearchLogoVisible;
        public boolean isSearchIconVisible;

        @Override
        public String toString() {
            return "OpenCloseAnimationParams{" +
                    "translationX=" + translationX +
                    ", shadeAlpha=" + shadeAlpha +
                    ", shadeWidth=" + shadeWidth +
                    ", backgroundHeight=" + backgroundHeight +
                    ", backgroundWidth=" + backgroundWidth +
                    ", height=" + height +
                    ", tutorialHeight=" + tutorialHeight +
                    ", searchBarRectWidth=" + searchBarRectWidth +
                    ", searchBarRectHeight=" + searchBarRectHeight +
                    ", searchBarMarginBottom=" + searchBarMarginBottom +
                    ", searchBarMarginTop=" + searchBarMarginTop +
                    ", searchInputHorizontalPadding=" + searchInputHorizontalPadding +
                    ", searchInputBlockTranslation=" + searchInputBlockTranslation +
                    ", searchTitleTranslationX=" + searchTitleTranslationX +
                    ", inputVoiceButtonTranslationX=" + inputVoiceButtonTranslationX +
                    ", inputVoiceButtonTranslationY=" + inputVoiceButtonTranslationY +
                    ", overallContentTranslationY=" + overallContentTranslationY +
                    ", springOffset=" + springOffset +
                    ", topOffset=" + topOffset +
                    ", isEmptyQuery=" + isEmptyQuery +
                    ", isSearchBoxVisible=" + isSearchBoxVisible +
                    ", isAliceTutorialVisible=" + isAliceTutorialVisible +
                    ", isSearchLogoVisible=" + isSearchLogoVisible +
                    ", isSearchIconVisible=" + isSearchIconVisible +
                    '}';
        }

    }

}
