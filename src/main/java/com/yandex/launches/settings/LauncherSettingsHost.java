/*
 * Runs the launcher's settings panel. It builds its views into the drag layer on first open and
 * shows the main list. From the list it opens individual setting pages, while driving the dim
 * background, the workspace fade and the system-bar styling as the list slides. The state field is
 * the shared switch: NONE means closed, MAIN means the list, and any other screen means a page is
 * open, which is the only case isSettingsOpen() reports. Pages are created on demand and cached
 * per screen. TransformationController animates between list and page. Most entry points return
 * early until initialize() has run, and openMainSettings() is what triggers it.
 */
package com.yandex.launches.settings;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.f1_2;
import androidx.room.b0_2;

import colors.ColorAlpha;

import com.android.launcher3.BubbleTextView;
import com.android.launcher3.Launcher;
import com.android.launcher3.Workspace;
import com.android.launcher3.dragndrop.DragLayer;
import com.google.android.play.core.assetpacks.ResourceTypeParser;
import com.yandex.launches.R;
import com.yandex.launches.common.util.AnimUtils;
import com.yandex.launches.allapps.button.AllAppsButtonSettingsView;
import com.yandex.launches.intentchooser.IntentChooserUtils;
import com.yandex.launches.promo.PromoBlock;
import com.yandex.launches.rating.RatingDialog;
import com.yandex.launches.rating.RatingView;
import com.yandex.launches.settings.alice.AliceSettingsActivity;
import com.yandex.launches.settings.home_screens.HomeScreensConfigurator;
import com.yandex.launches.settings.main_settings.ItemClickEvent;
import com.yandex.launches.settings.main_settings.MainSettingsController;
import com.yandex.launches.settings.main_settings.SettingsEntry;
import com.yandex.launches.settings.main_settings.SettingsItem;
import com.yandex.launches.settings.main_settings.SettingsLayoutManager;
import com.yandex.launches.settings.main_settings.SettingsSlideContainer;
import com.yandex.launches.settings.main_settings.ToggleEvent;
import com.yandex.launches.statistics.Statistics;

import java.util.ArrayList;

import themes.SystemBars;
import app.theme.Theme;
import theming.ThemeStyles;
import themes.ThemeHelper;
import themes.ThemeSwitcher;
import app.theme.ThemeListener;

import app.core.GlobalAppState;
import utils.ContextUtils;
import utils.FadeAnimator;
import core.ItemAction;
import utils.Logger;
import core.PlatformFeatures;
import core.VisibilityConfig;

import bits.BitFlags;
import callbacks.SettingsCloseCallback;
import androidx.collection.SimpleArrayMap;
import components.Components;
import display.ScreenInfo;
import listeners.SettingsStateListener;
import panels.LauncherPanel;
import app.layout.RotationListener;
import settingslist.SettingsListListener;
import app.tracing.RotationToken;
import app.tracing.TraceRegistry.RotationTokenStore;

import app.settings.AboutSettings;
import app.settings.EffectsSettings;
import screens.HomeWidgetSettings;
import app.settings.NotificationSettingsItem;
import app.settings.PassportBackupSettings;
import app.settings.RatingCallback;
import app.settings.RatingSettings;
import screens.SettingsScreen;
import screens.SystemBarStyle;
import app.settings.VoiceActivationSettings;

/**
 * Serves as the launcher's settings panel, as a listener for list clicks and slides, as a
 * drag-layer insets listener, and as a source of rotation-tracing descriptors; all of these read
 * and write the same state field and cached pages.
 */
public class LauncherSettingsHost implements ThemeListener, LauncherPanel, SettingsListListener, DragLayer.InsetsChangeListener, RotationListener.DescriptorProvider {

    public static final Logger logger = new Logger("SettingsHost");

    @NonNull
    public final Launcher launcher;
    /**
     * Holds one page per screen, filled lazily by getOrCreateSettingsView() and emptied only by a
     * notifying close(), so pages are rebuilt with fresh views after each full close.
     */
    public final SimpleArrayMap<SettingsScreen, SettingsPage> settingsViews = new SimpleArrayMap<>();
    /**
     * Stays null until initialize() runs; isClosed() tolerates that null, but most other members
     * dereference it.
     */
    public ViewGroup settingsRoot;
    @NonNull
    public SettingsScreen state = SettingsScreen.NONE;
    /**
     * A dim layer whose alpha is driven by slides, transitions and close(); it is reset to 0 on
     * close and ends near mainAlpha when the list settles.
     */
    public View backgroundView;
    /**
     * Set in initialize() to a lambda that hands back the launcher; onItemClick() only runs its
     * direct handling of entries while this is non-null.
     */
    public SettingsClickInterceptor clickListener;
    public final Interpolator alphaInterpolator = AnimUtils.alphaInterpolator;
    public ResourceTypeParser resourceParser;

    /**
     * Background alpha for the resting list, chosen in applyTheme(): 0.05 for a light theme and
     * 0.59 for a dark one.
     */
    public float mainAlpha;
    /**
     * When true, slides also fade the workspace and getSlideAlpha() returns mainAlpha instead of
     * full opacity.
     */
    public boolean workspaceAlphaEnabled;

    public ViewGroup insetMarginContainer;
    public ViewGroup settingsViewsContainer;
    public View settingsInnerView;
    /**
     * Set at the end of initialize(); close(), showMainScreen(), applyTheme() and showSetting() do
     * nothing while it is false.
     */
    public boolean initialized = false;

    /**
     * Maps a list entry id to the page it opens; entries missing here are either handled directly
     * in onItemClick() or are the theme toggle.
     */
    public final SparseArray<SettingsScreen> stateByViewId = new SparseArray<>();
    /**
     * A factor of 0.25 gives a gentler ease-out than the default factor of 1; it is used for the
     * background fade in showMainScreen().
     */
    public final TimeInterpolator decelerateInterpolator = new DecelerateInterpolator(0.25f);

    @NonNull
    public final SystemBarStyle systemBarStyle = new SystemBarStyle();

    public TransformationController transformation;
    public MainSettingsController mainSettings;

    /**
     * Builds no views here; the panel is only inflated by initialize(), so the constructor stays
     * cheap.
     */
    public LauncherSettingsHost(@NonNull final Launcher launcher) {
        this.launcher = launcher;
        // The promo loads as the launcher starts, to be cached by the first open.
        GlobalAppState.INSTANCE.promoController.update();
    }

    @Override
    public void addHideAnimations(final AnimatorSet anim) {
        // Both panel animation hooks share one builder and differ only in the hide flag;
        // layerViews is not used.
        buildTransitionAnimations(anim, true);
    }

    @Override
    public void addShowAnimations(final AnimatorSet animation, final ArrayList<View> layerViews) {
        buildTransitionAnimations(animation, false);
    }

    @Override
    public View getView() {
        return settingsRoot;
    }

    /**
     * Reports closed only when no screen is set and the root is absent or not VISIBLE, so an
     * INVISIBLE or GONE root with state NONE counts as closed.
     */
    public boolean isClosed() {
        return state == SettingsScreen.NONE && (settingsRoot == null || settingsRoot.getVisibility() != View.VISIBLE);
    }

    /**
     * While the workspace loads, or when the context keeps workspace state, it restores full
     * workspace alpha (only if fading is enabled) instead of reapplying the stored workspace
     * state; otherwise the launcher's workspace state controller is applied.
     */
    @Override
    public void onWorkspaceStateChanged(final boolean workspaceLoading, final int elapsedTimeFromResume) {
        if (workspaceLoading || ContextUtils.keepsWorkspaceState()) {
            if (workspaceLoading && workspaceAlphaEnabled) {
                launcher.setWorkspaceAlpha(1F);
            }
        } else {
            launcher.workspaceStateController.apply(launcher);
        }
    }

    /**
     * Is true only for an open page; both NONE and MAIN return false.
     */
    public final boolean isSettingsOpen() {
        return state != SettingsScreen.NONE && state != SettingsScreen.MAIN;
    }

    /**
     * Adds fades to the given set without starting it. When showing, the background fades to
     * mainAlpha and the status bar alpha is animated; when hiding, the whole root fades to 0. The
     * fades take half the configured duration; for example, a resource value of 400 gives 200 ms
     * fades.
     */
    public final void buildTransitionAnimations(final AnimatorSet anim, final boolean hide) {
        final float mainAlphaCached = hide ? 0 : mainAlpha;
        // The status bar target is 0 when hiding or in a dark theme, and 255 otherwise.
        final int statusAlpha = hide || ScreenInfo.INSTANCE.isDarkTheme() ? 0 : 255;
        final int duration = getTransitionDuration() / 2;
        if (!hide) {
            final FadeAnimator alphaAnim = new FadeAnimator(backgroundView);
            alphaAnim.alpha(mainAlphaCached);
            alphaAnim.prepare();
            alphaAnim.setDuration(duration);
            anim.play(alphaAnim);

            final Animator statusAnim = SystemBars.animateBarAlpha(launcher.getWindow(), 1, statusAlpha);
            statusAnim.setDuration(duration);
            anim.play(statusAnim);
        } else {
            final FadeAnimator slideAnim = new FadeAnimator(settingsRoot);
            slideAnim.alpha(0);
            slideAnim.prepare();
            slideAnim.setDuration(duration);
            anim.play(slideAnim);

            if (isSettingsOpen() || !mainSettings.slideContainer.expanded) {
                // Slide settings out if a setting is open or the slider is not expanded.
                final int deltaY = settingsViewsContainer.getResources().getDisplayMetrics().heightPixels;
                // The container moves down by the full display height, so it leaves the screen
                // entirely, and this slide runs for the full duration, twice as long as the fades.
                // close() later resets this translation to 0.
                final FadeAnimator translateAnim = new FadeAnimator(settingsViewsContainer);
                translateAnim.translationY(deltaY);
                translateAnim.setDuration(getTransitionDuration());
                anim.play(translateAnim);
            }
        }
    }

    /**
     * Inflates with attachToRoot false so the page's own root view is returned rather than the
     * container, then adds it hidden; pages stay GONE until showSetting() makes them visible.
     */
    public View inflateSettingsView(final int layoutResId) {
        final View view = LayoutInflater.from(settingsViewsContainer.getContext()).inflate(layoutResId, settingsViewsContainer, false);
        view.setVisibility(View.GONE);
        settingsViewsContainer.addView(view);
        return view;
    }

    @Override
    public void closeSettings() {
        // Notifies listeners only when something was actually open, so closing an already closed
        // panel stays silent.
        close(state != SettingsScreen.NONE);
    }

    /**
     * Returns the panel to a neutral closed state. It resets the transition, hides the pages,
     * clears the screen, restores alpha and translation values that the hide animation may have
     * changed, and hides the root. With notify, it also reports the close, releases the launcher's
     * pressed icon, tells the close listeners, and drops the page cache.
     */
    public final void close(final boolean notify) {
        if (!initialized) {
            return;
        }
        transformation.reset();

        // Runs before state becomes NONE, because hideAllSettingsViews() uses the current state to
        // update the open page before hiding it.
        hideAllSettingsViews();
        state = SettingsScreen.NONE;

        mainSettings.reset();
        backgroundView.setAlpha(0F);

        settingsRoot.setVisibility(View.GONE);
        // Undoes the hide animation's root fade to 0 and the container's slide by the screen
        // height, so the next show starts from an unshifted, opaque layout.
        settingsRoot.setAlpha(1F);
        settingsRoot.setTranslationY(0F);
        settingsViewsContainer.setTranslationY(0F);
        if (notify) {
            Logger.log(Log.DEBUG, Launcher.LOGGER.tag, "onSettingsClosed", null, null);
            Statistics.onSettingsClosed();
            final BubbleTextView pressedIcon = launcher.pressedIcon;
            if (pressedIcon != null) {
                pressedIcon.setStayPressed(false);
                launcher.pressedIcon = null;
            }
            ((SettingsStateListener) Components.instance.settingsListener).onSettingsClosed();
            final SettingsCloseCallback closeCallback = Components.instance.closeCallback;
            if (closeCallback != null) {
                closeCallback.onSettingsClosed();
            }
            // The action runs over every cached page while they are still in the map; the map is
            // emptied right after, so later opens create new pages.
            forEachSettingsView(new androidx.room.d_2(this, 6));
            settingsViews.clear();
        }
    }

    /**
     * Handles both cases. From an open page, it restores bar styling and, if that page is visible,
     * starts a reverse transition. From the list, or when nothing is open, it fades the background
     * to its resting alpha and resets the list positions. State becomes MAIN either way once
     * initialized.
     */
    public final void showMainScreen() {
        if (!initialized) {
            return;
        }
        if (isSettingsOpen()) {
            updateStatusBarForSlide(true);
            updateNavigationBarStyle(true);
            if (isSettingsOpen()) {
                final SettingsPage settings = getOrCreateSettingsView(state);
                // A page that is not visible gets no reverse transition; only the state changes
                // below.
                if (settings.view.getVisibility() == View.VISIBLE) {
                    transformation.setForward(false);
                    settings.prepareClose(transformation);

                    final TransformationController finalTransformation = transformation;
                    // Posting queues the transition on the root view's message queue, so it starts
                    // after the current pass instead of inside the close preparation.
                    finalTransformation.rootView.post(new f1_2(finalTransformation, 18));
                }
            }
        } else {
            updateStatusBarForSlide(false);
            updateNavigationBarStyle(false);
            // When the content is translated, the background goes to mainAlpha; otherwise it goes
            // to getSlideAlpha(), which is also mainAlpha unless workspace fading is off, in which
            // case it is 1.
            final float slide = mainSettings.contentView.getTranslationY() != 0 ? mainAlpha : getSlideAlpha();
            final long duration = getTransitionDuration();
            final FadeAnimator alphaAnim = new FadeAnimator(backgroundView);
            alphaAnim.prepare();
            // Mark alpha and duration as set before assigning them.
            alphaAnim.markChanged(1);
            alphaAnim.targetAlpha = slide;
            alphaAnim.markChanged(64);
            alphaAnim.durationMs = duration;
            alphaAnim.setInterpolator(decelerateInterpolator);
            alphaAnim.start();

            // Position all the elements to default.
            mainSettings.resetPositions();
        }

        // This runs even when the reverse transition was skipped, so back from a hidden page still
        // lands on MAIN.
        state = SettingsScreen.MAIN;
    }

    /**
     * Clears horizontal margins and copies only the top and bottom insets; the view must have
     * FrameLayout params, or the cast fails.
     */
    public final void applyInsetMargins(final View view, final Rect insets) {
        final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        lp.leftMargin = 0;
        lp.rightMargin = 0;
        lp.topMargin = insets.top;
        lp.bottomMargin = insets.bottom;
        view.setLayoutParams(lp);
    }

    /**
     * Gives the background alpha for a fully slid list: mainAlpha when the workspace fades behind
     * it, and fully opaque when it does not.
     */
    public final float getSlideAlpha() {
        return workspaceAlphaEnabled ? mainAlpha : 1F;
    }

    /**
     * Sets the navigation bar's color and light-icon flag from the theme style. The color is
     * written only when not animating, and its alpha fraction is 0 in a dark theme and 1 in a
     * light one.
     */
    public final void updateNavigationBarStyle(boolean animate) {
        final Window window = launcher.getWindow();
        final boolean isDarkTheme = ScreenInfo.INSTANCE.isDarkTheme();

        // A light theme follows the style's lightNavigationBar flag, while a dark theme follows
        // coloredBars. For example, a dark theme with coloredBars true gets light navigation
        // icons, even though the bar color itself is fully transparent.
        final boolean lightNavigationBar = !isDarkTheme && systemBarStyle.lightNavigationBar
                || isDarkTheme && systemBarStyle.coloredBars;
        if (!animate) {
            SystemBars.setNavigationBarColor(window, ColorAlpha.withAlphaFraction(systemBarStyle.navigationBarColor, isDarkTheme ? 0 : 1F), false);
        }
        // Touches the decor flags only when the platform supports light navigation icons, and
        // writes and refreshes only when the bit actually changes, which avoids redundant system
        // UI updates and log lines.
        if (PlatformFeatures.supportsLightNavigationBar) {
            final View decorView = window.getDecorView();
            final int systemUiVisibility = decorView.getSystemUiVisibility();
            final int newVisibility = BitFlags.setFlag(systemUiVisibility, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, lightNavigationBar);
            if (systemUiVisibility != newVisibility) {
                decorView.setSystemUiVisibility(newVisibility);
                SystemBars.refreshSystemUi(window.getDecorView());
                Logger.log(Log.DEBUG, SystemBars.logger.tag, "Light navigation bar updated: enabled = %b", lightNavigationBar, null);
            }
        }
    }

    /**
     * Chooses the status bar alpha and light-icon flag from the style and the slide progress. With
     * coloredBars and smartAlpha, slideTotal 0.95 turns on light icons with alpha 0, and 0.5 keeps
     * them off. With coloredBars and no smartAlpha, the alpha is 255. Without coloredBars, the
     * alpha is 0 and the icons are never light.
     */
    public final void updateStatusBarStyle(float slideTotal, boolean animate) {
        // Update status bar.
        final int statusBarAlpha;
        boolean lightStatusBar = false;

        if (systemBarStyle.coloredBars) {
            if (systemBarStyle.smartAlpha) {
                // Light status bar once the slider is almost fully open.
                lightStatusBar = slideTotal >= 0.9f;
                // With smartAlpha the bar color itself stays transparent; only the icon flag
                // follows the slide.
                statusBarAlpha = 0;
            } else {
                // If status bar alpha is static.
                statusBarAlpha = 255;
            }
        } else {
            statusBarAlpha = 0;
        }

        final Window window = launcher.getWindow();
        if (!animate) {
            // Animated callers leave the color to the running animation and only update the icon
            // flag below.
            SystemBars.setStatusBarColor(window, ColorAlpha.withAlpha(systemBarStyle.statusBarColor, statusBarAlpha), false);
        }
        if (PlatformFeatures.supportsLightStatusBar) {
            final View decorView = window.getDecorView();
            final int systemUiVisibility = decorView.getSystemUiVisibility();
            // As with the navigation bar, the bit is written only on change, so repeated calls
            // during a slide are cheap.
            final int newVisibility = BitFlags.setFlag(systemUiVisibility, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, lightStatusBar);
            if (systemUiVisibility != newVisibility) {
                decorView.setSystemUiVisibility(newVisibility);
                SystemBars.refreshSystemUi(window.getDecorView());
                Logger.log(Log.DEBUG, SystemBars.logger.tag, "Light status bar updated: enabled = %b", lightStatusBar, null);
            }
        }
    }

    public final void updateStatusBarForSlide(boolean animate) {
        // Reads the slide progress from the list's container, so mainSettings must exist before
        // this is called.
        updateStatusBarStyle(mainSettings.slideContainer.getSlideTotal(), animate);
    }

    /**
     * Themes every cached page, the list adapter and the bar style, then recomputes mainAlpha from
     * whether the theme's name is dark. It touches the system bars only while the panel is shown
     * or a screen is set. initialize() calls it with a null theme.
     */
    @Override
    public void applyTheme(final Theme theme) {
        if (!initialized) {
            return;
        }
        forEachSettingsView(page -> page.applyTheme(theme));
        mainSettings.adapter.applyTheme(theme);
        ThemeHelper.applyColors(theme, "SETTINGS_COLORS_HOLDER", systemBarStyle);
        mainAlpha = !ThemeStyles.isDark(ThemeHelper.getThemeInfo(theme).descriptor.getName()) ? 0.05F : 0.59F;

        // Leaves the bars alone while the panel is fully closed, so a theme change does not
        // recolor them under the home screen.
        if (state == SettingsScreen.NONE && (settingsRoot == null || !settingsRoot.isShown())) {
            return;
        }
        updateStatusBarForSlide(false);
        updateNavigationBarStyle(false);
    }

    @Override
    public void onInsetsChanged(Rect insets) {
        Logger.log(Log.DEBUG, logger.tag, "Insets change: %s", insets, null);
        // Insets from the drag layer flow straight into the margins and paddings of the panel's
        // containers.
        applyDragLayerInsets(insets);
    }

    /**
     * Dispatches a tap on a list entry. First it records the tapped item and its position for the
     * transition. Then an entry the launcher acts on directly is handled here, behind a one-second
     * debounce. Any other tap opens the mapped page, if the entry id has one.
     */
    @Override
    public void onItemClick(ItemClickEvent e) {
        // Taps during a running transition are dropped before any transition fields are
        // overwritten.
        if (transformation.isTransitioning()) {
            return; // Still animating.
        }

        boolean handled = false;
        final SettingsItem item = e.item;
        final View view = e.view;
        final SettingsLayoutManager slm = mainSettings.layoutManager;
        final int id = e.entry.id;
        // Point-to-point animation is used for entries that open a page and for add-widget; other
        // taps animate the list as a whole.
        slm.pointToPoint = stateByViewId.get(id) != null || id == R.id.settings_add_widget;
        slm.pressedIndex = slm.getPosition(item.view); // Storing view index for proper positioning on back.
        final TransformationController t = transformation;
        t.pressedItem = item; // Storing pressed view item.
        // Background goes fully opaque for the tap; it is lowered to mainAlpha below only when a
        // page actually opens.
        t.setBackgroundAlpha(1f);

        final SettingsClickInterceptor interceptor = clickListener;
        if (interceptor != null) {
            final int viewId = view.getId();
            final Launcher owner = interceptor.getLauncher();
            final boolean clickAllowed;
            // A one-second debounce shared through the launcher's lastSettingsClickTime, which
            // only allowed clicks update. For example, an allowed click at 5000 ms followed by one
            // at 5600 ms gives a gap of 600, so the second is swallowed; one at 6100 ms is
            // allowed.
            if (SystemClock.elapsedRealtime() - owner.lastSettingsClickTime > 1000L) {
                owner.lastSettingsClickTime = SystemClock.elapsedRealtime();
                clickAllowed = true;
            } else {
                clickAllowed = false;
            }
            final Workspace workspace;
            // Allowed clicks act only while the workspace exists and is not blocking input;
            // otherwise the else branch marks the click as consumed.
            if (clickAllowed && (workspace = owner.workspace) != null && !workspace.inputBlocked) {
                if (viewId == R.id.settings_add_widget) {
                    Statistics.sendEvent(84, 0, 0);
                    owner.editModeFromSettings = true;
                    owner.enterEditMode(true, 1);
                    handled = true;
                } else if (viewId == R.id.settings_phone_settings) {
                    Statistics.sendSettingsClick(100);
                    owner.startActivityForResult(new Intent(android.provider.Settings.ACTION_SETTINGS), 0);
                    handled = true;
                } else if (viewId == R.id.settings_feedback) {
                    owner.showFeedback(view);
                    handled = true;
                } else if (viewId == R.id.settings_passport) {
                    // For this entry, the launcher's result decides. When it returns false, the
                    // click falls through to the page lookup below, which maps this id to
                    // ACCOUNT_BACKUP.
                    handled = owner.openPassport(true);
                } else if (viewId == R.id.settings_set_default) {
                    // Settings close before the prompt or chooser opens, so neither appears over
                    // the panel.
                    owner.closeSettings(true);
                    owner.showDefaultLauncherPrompt(1);
                    handled = true;
                } else if (viewId == R.id.settings_default_launcher) {
                    Statistics.sendSettingsClick(5);
                    owner.closeSettings(true);
                    IntentChooserUtils.showDefaultLauncherChooser(owner);
                    handled = true;
                } else if (viewId == R.id.settings_themes) {
                    owner.openThemes(null);
                    Statistics.sendEventWithValue(175, 0, "menu");
                    handled = true;
                } else if (viewId == R.id.settings_wallpaper) {
                    owner.openWallpapers(null);
                    handled = true;
                } else if (viewId == R.id.settings_home_screens) {
                    owner.editModeFromSettings = true;
                    final HomeScreensConfigurator configurator = owner.homeScreensConfigurator;
                    // Creates a configurator when none exists or the current one has been
                    // released, before entering edit mode.
                    if (configurator == null || configurator.released) {
                        owner.createHomeScreensConfigurator();
                    }
                    owner.enterEditMode(true, 2);
                    handled = true;
                }
            } else {
                // Repeated clicks and clicks while the workspace is busy are swallowed.
                handled = true;
            }
            // A handled or swallowed click ends here; only unhandled entries reach the page
            // lookup.
            if (handled) {
                Logger.log(Log.DEBUG, logger.tag, "intercepted %s", view, null);
                return;
            }
        }

        // Entries with no mapped page, for example a wallpaper tap that was already consumed or a
        // blocked click, never reach this; ids with no entry in the map simply do nothing.
        final SettingsScreen screen = stateByViewId.get(e.entry.id);
        if (screen != null) {
            transformation.setBackgroundAlpha(mainAlpha);
            showSetting(screen);
        }
    }

    /**
     * Handles the only toggle entry: it stores the switch position on the entry, picks the dark or
     * light simplified theme, and reapplies theming. Any other id is logged as an error.
     */
    @Override
    public void onSimplifiedThemeToggled(ToggleEvent e, boolean isThemeDark) {
        boolean handled = false;
        int id = e.entry.id;
        if (id == R.id.settings_simplified_themes) {
            final ThemeSwitcher switcher = ThemeSwitcher.getInstance();
            if (switcher != null) {
                // The checked flag is updated only when a switcher exists, yet the event still
                // counts as handled without one, so no error is logged in that case.
                e.entry.checked = isThemeDark;
                final String theme = isThemeDark
                        ? "theme_simplified_dark"
                        : "theme_simplified_light";
                Logger.log(Log.DEBUG, logger.tag, "Apply simplified theme %s", theme, null);
                switcher.setTheme(theme);
                // The launcher is re-themed before the switcher applies the newly selected theme
                // to it.
                launcher.applyTheme(null);
                switcher.apply(launcher);
            }
            handled = true;
        }
        if (!handled) {
            Logger.log(Log.ERROR, logger.tag, "Unhandled settings click event", null, null);
        }
    }

    /** Asked by the rating page's rate action: the launcher shows its rating dialog. */
    public void showRatingDialog() {
        launcher.showDialog(new RatingDialog(), "rating", "rating", true);
    }

    @Override
    public void onLauncherSettingsRequested() {
        // Forwards the request to the launcher's own close, with true as its flag.
        launcher.closeSettings(true);
    }

    /**
     * Builds the panel on first use: inflates it into the drag layer, finds its views, creates the
     * main list and the page transitions, and maps the list's items to the pages they open.
     */
    public final void initialize() {
        // Builds the panel on first use. It inflates the panel into the drag layer, finds its
        // views, creates the main list and page transitions, and maps the list items to the pages
        // they open.
        final DragLayer dragLayer = launcher.dragLayer;
        // Inflates without attaching, then adds the result, so settingsRoot is the panel root
        // rather than the drag layer.
        settingsRoot = (ViewGroup) LayoutInflater.from(launcher).inflate(R.layout.yandex_settings_panel, dragLayer, false);
        dragLayer.addView(settingsRoot);
        backgroundView = settingsRoot.findViewById(R.id.settings_background);
        insetMarginContainer = settingsRoot.findViewById(R.id.settings_inset_container);
        settingsInnerView = settingsRoot.findViewById(R.id.settings_inner);
        settingsViewsContainer = settingsRoot.findViewById(R.id.settings_views_container);
        // The list shows these twenty entries in this order; the last constructor argument is true
        // only for the simplified-themes entry, the one routed to onSimplifiedThemeToggled().
        final java.util.List<SettingsEntry> entries = new ArrayList<>();
        entries.add(new SettingsEntry(R.id.settings_add_widget, R.string.settings_title_add_widget, false));
        entries.add(new SettingsEntry(R.id.settings_home_screens, R.string.settings_title_home_screens, false));
        entries.add(new SettingsEntry(R.id.settings_themes, R.string.settings_title_themes, false));
        entries.add(new SettingsEntry(R.id.settings_simplified_themes, R.string.settings_title_simplified_themes, true));
        entries.add(new SettingsEntry(R.id.settings_wallpaper, R.string.settings_title_wallpaper, false));
        entries.add(new SettingsEntry(R.id.settings_effects, R.string.settings_title_effects, false));
        entries.add(new SettingsEntry(R.id.settings_grid, R.string.settings_title_grid, false));
        entries.add(new SettingsEntry(R.id.settings_icon, R.string.settings_title_icon, false));
        entries.add(new SettingsEntry(R.id.settings_homewidget, R.string.settings_title_homewidget, false));
        entries.add(new SettingsEntry(R.id.settings_search, R.string.settings_title_search, false));
        entries.add(new SettingsEntry(R.id.settings_notification, R.string.settings_title_notification, false));
        entries.add(new SettingsEntry(R.id.settings_all_apps_button, R.string.settings_title_all_apps_button, false));
        entries.add(new SettingsEntry(R.id.settings_alice, R.string.settings_title_alice, false));
        entries.add(new SettingsEntry(R.id.settings_permissions, R.string.settings_title_permissions, false));
        entries.add(new SettingsEntry(R.id.settings_passport, R.string.settings_title_passport, false));
        entries.add(new SettingsEntry(R.id.settings_default_launcher, R.string.settings_title_default_launcher, false));
        entries.add(new SettingsEntry(R.id.settings_phone_settings, R.string.settings_title_phone_settings, false));
        entries.add(new SettingsEntry(R.id.settings_rating, R.string.settings_title_rating, false));
        entries.add(new SettingsEntry(R.id.settings_feedback, R.string.settings_title_feedback, false));
        entries.add(new SettingsEntry(R.id.settings_about, R.string.settings_title_about, false));
        mainSettings = new MainSettingsController(settingsRoot, entries, this);
        // This must follow the list controller, since the transition needs its slide container and
        // layout manager.
        transformation = new TransformationController(settingsRoot, backgroundView, mainSettings.slideContainer,
                mainSettings.layoutManager, getTransitionDuration());
        clickListener = () -> launcher;
        // Twelve of the twenty entries open pages; the other eight are handled in onItemClick() or
        // by the theme toggle.
        stateByViewId.put(R.id.settings_effects, SettingsScreen.EFFECTS);
        stateByViewId.put(R.id.settings_search, SettingsScreen.SEARCH);
        stateByViewId.put(R.id.settings_about, SettingsScreen.ABOUT);
        stateByViewId.put(R.id.settings_homewidget, SettingsScreen.HOME_WIDGET);
        stateByViewId.put(R.id.settings_grid, SettingsScreen.GRID);
        stateByViewId.put(R.id.settings_icon, SettingsScreen.ICON);
        stateByViewId.put(R.id.settings_notification, SettingsScreen.NOTIFICATION);
        stateByViewId.put(R.id.settings_permissions, SettingsScreen.PERMISSIONS);
        stateByViewId.put(R.id.settings_all_apps_button, SettingsScreen.ALL_APPS_BUTTON);
        stateByViewId.put(R.id.settings_rating, SettingsScreen.RATING);
        stateByViewId.put(R.id.settings_alice, SettingsScreen.ALICE);
        stateByViewId.put(R.id.settings_passport, SettingsScreen.ACCOUNT_BACKUP);
        dragLayer.setInsetsChangeListener(this);
        // This flag is set before applyTheme(), which would otherwise return early and leave the
        // new views unthemed.
        initialized = true;
        applyTheme(null);
    }

    /**
     * Opens the list, building the panel first if needed. It starts the open-time trace, resets
     * the list, attaches the promo block only if one is already cached and ready, and re-registers
     * the slider's layout listener.
     */
    @Override
    public void openMainSettings() {
        if (!initialized) {
            initialize();
        }
        // Paired with finish in trackSettingsClosed().
        RotationTokenStore.start(RotationToken.LAUNCHER_SETTINGS_OPEN);

        final MainSettingsController mainSettings = this.mainSettings;
        mainSettings.reset();
        final PromoBlock promoBlock;
        final Bitmap promoImage;
        // A promo that is not yet ready is not waited for; the list is shown with a null promo
        // instead.
        if (mainSettings.promoController.isCachedPromoBlockReady()) {
            promoBlock = mainSettings.promoController.getCachedPromo();
            promoImage = mainSettings.promoController.getCachedPromoImage();
        } else {
            promoBlock = null;
            promoImage = null;
        }
        mainSettings.adapter.setPromo(promoBlock, promoImage);
        // Reported even when no promo is shown, so the promo controller learns about every list
        // display.
        mainSettings.promoController.listShown(promoBlock);
        mainSettings.resetPositions();

        final SettingsSlideContainer slider = mainSettings.slideContainer;
        slider.addOnLayoutChangeListener(slider.layoutListener);
    }

    @Override
    public void trackSettingsClosed() {
        RotationTokenStore.finish(RotationToken.LAUNCHER_SETTINGS_OPEN);
    }

    @Override
    public void onLauncherPause() {

    }

    @Override
    public void onLauncherDestroy() {

    }

    @Override
    public void onTrimMemory(int level) {

    }

    @Override
    public void destroy() {
        // Detaches the insets listener that initialize() registered on the drag layer.
        launcher.dragLayer.setInsetsChangeListener(null);
    }

    @Override
    public void onDragStart() {
    }

    @Override
    public void onDragEnd() {
    }

    /**
     * Follows the list slide only while no page is open. For slideCurrent ≥ 0, the background
     * blends from mainAlpha toward getSlideAlpha() by the interpolated slide. For values below 0,
     * it scales mainAlpha by the interpolation of slideCurrent + 1. The status bar is restyled
     * with animation, so only its icon flag changes.
     */
    @Override
    public void onSlideChanged(float slideCurrent, float slideTotal) {
        final SettingsScreen currentState = state;
        if (currentState == SettingsScreen.MAIN || currentState == SettingsScreen.NONE) {
            final float mainAlpha = this.mainAlpha;
            final float backgroundAlpha;
            final Interpolator i = alphaInterpolator;
            if (slideCurrent >= 0) {
                backgroundAlpha = mainAlpha + (getSlideAlpha() - mainAlpha) * i.getInterpolation(slideCurrent);
            } else {
                backgroundAlpha = i.getInterpolation(slideCurrent + 1F) * mainAlpha;
            }
            backgroundView.setAlpha(backgroundAlpha);
            updateStatusBarStyle(slideTotal, true);

            if (workspaceAlphaEnabled) {
                // The workspace alpha is 0.5 − slideCurrent/2, clamped to [0, 1]: slideCurrent −1
                // gives 1, 0 gives 0.5, and 1 gives 0.
                launcher.setWorkspaceAlpha(Math.max(0, Math.min(1, 0.5F - slideCurrent / 2F)));
            }
        }
    }

    /**
     * Returns the cached page for a screen or creates one, choosing the class and layout by the
     * enum's ordinal, so reordering SettingsScreen changes which page each case builds. An ordinal
     * not listed throws IllegalStateException. Every new page is themed with a null theme before
     * it is cached.
     */
    @NonNull
    public SettingsPage getOrCreateSettingsView(@NonNull SettingsScreen screen) {
        SettingsPage settings = settingsViews.getOrDefault(screen, null);
        if (settings == null) {
            switch (screen.ordinal()) {
                case 12:
                    settings = new PermissionsSettings(launcher, inflateSettingsView(R.layout.yandex_settings_permissions), false);
                    break;
                case 13:
                    // This page's view is constructed and added directly instead of through
                    // inflateSettingsView(), so it is not set to GONE here.
                    final AllAppsButtonSettingsView buttonView = new AllAppsButtonSettingsView(launcher);
                    settingsViewsContainer.addView(buttonView);
                    settings = new AllAppsButtonSettings(launcher, buttonView);
                    break;
                case 3:
                    settings = new SearchSettings(launcher, inflateSettingsView(R.layout.yandex_settings_search));
                    break;
                case 4:
                    settings = new AboutSettings(launcher, inflateSettingsView(R.layout.yandex_settings_about));
                    break;
                case 2:
                    settings = new EffectsSettings(launcher, inflateSettingsView(R.layout.yandex_settings_effects));
                    break;
                case 8:
                    settings = new IconSettings(launcher, inflateSettingsView(R.layout.yandex_settings_icon));
                    break;
                case 6:
                    settings = new HomeWidgetSettings(launcher, inflateSettingsView(R.layout.yandex_settings_homewidget));
                    break;
                case 7:
                    settings = new GridSettings(launcher, inflateSettingsView(R.layout.yandex_settings_grid));
                    break;
                case 11:
                    settings = new NotificationSettingsItem(launcher, inflateSettingsView(R.layout.yandex_settings_notification));
                    break;
                case 14:
                    final RatingView ratingView = (RatingView) inflateSettingsView(R.layout.yandex_rating);
                    // The rating view's close delegate gets this host, which is how
                    // showRatingDialog() is reached from the page.
                    ratingView.setOnCloseDelegate(new RatingCallback(this));
                    settings = new RatingSettings(launcher, ratingView);
                    break;
                case 15:
                    settings = new VoiceActivationSettings(launcher, inflateSettingsView(R.layout.yandex_settings_alice));
                    break;
                case 16:
                    settings = new PassportBackupSettings(launcher, inflateSettingsView(R.layout.yandex_settings_passport_backup));
                    break;
                default:
                    throw new IllegalStateException("Strange setting view requested " + screen.name());
            }
            settings.applyTheme(null);
            settingsViews.put(screen, settings);
        }
        return settings;
    }

    /**
     * Opens a page if initialized. One screen can be redirected to a separate activity, and
     * ordinal 16 can be taken over by the launcher; otherwise the page is made visible and handed
     * to the transition. Without a pressed list item, the page is shown at once instead of
     * animated.
     */
    public void showSetting(@NonNull final SettingsScreen screen) {
        if (!initialized) {
            return;
        }
        Logger.log(Log.DEBUG, logger.tag, "Show settings %s", screen, null);
        final boolean aliceEnabled = ContextUtils.usesSeparateAliceSettings();

        // When that separate-activity option is on, the activity starts and neither state nor any
        // page changes.
        if (screen == SettingsScreen.ALICE && aliceEnabled) {
            launcher.startActivity(new Intent(launcher, AliceSettingsActivity.class));
            return;
        }

        // The page is created and cached before the checks below, so it stays cached even when it
        // is not shown.
        final SettingsPage settings = getOrCreateSettingsView(screen);

        boolean openSettings = true;
        switch (screen.ordinal()) {
            case 16: {
                // A true result from the launcher means it handled the request itself, so the page
                // is not shown.
                openSettings = !launcher.openPassport(false);
                break;
            }
            default: {
                Logger.log(Log.DEBUG, logger.tag, "Show setting", null, null);
                break;
            }
        }
        if (openSettings) {
            state = screen;
            final View view = settings.view;
            view.setVisibility(View.VISIBLE);
            view.setAlpha(1F);
            final TransformationController t = transformation;
            t.page = settings;
            t.pendingOpen = true;
            // Grid pages skip content animation; every other page animates its content during the
            // transition.
            t.animateContent = !(settings instanceof GridSettings);
            settings.prepareOpen(t);
            // The transition continues from this listener once the page has been laid out, since
            // its final bounds are not known yet.
            settings.view.addOnLayoutChangeListener(new SettingsPage.LayoutListener(t));
            // No pressed item means the page was not opened from a list tap, as in a restore, so
            // it appears immediately over the resting background.
            if (transformation.pressedItem == null) {
                backgroundView.setAlpha(mainAlpha); // If not opened inside slider.
                settings.show(false);
            }
        }
    }

    /**
     * Writes the slider position, the transition's saved alphas, the pending list position (only
     * while a transition runs), the open page's own state (only when a page is open), and finally
     * the screen ordinal. It expects initialize() to have run.
     */
    public void saveState(final Bundle outState) {
        final MainSettingsController mainSettings = this.mainSettings;

        // Full slide is recorded as a slide view at translation 0, which restoreState() maps back
        // to slide state 2.
        final boolean fullslide = mainSettings.slideContainer.slideView.getTranslationY() == 0F;
        outState.putBoolean("com.yandex.launches-app.settings.MainSettingsController.fullslide", fullslide);

        final TransformationController t = transformation;
        outState.putFloat("com.yandex.launches-app.settings.TransformationController.initial_alpha", t.initialAlpha);
        outState.putFloat("com.yandex.launches-app.settings.TransformationController.overridden_alpha", t.overriddenAlpha);
        outState.putInt("com.yandex.launches-app.settings.TransformationController.status_bar_initial_alpha", t.statusBarInitialAlpha);
        outState.putInt("com.yandex.launches-app.settings.TransformationController.nav_bar_initial_alpha", t.navBarInitialAlpha);
        if (t.isTransitioning()) {
            outState.putInt("com.yandex.launches-app.settings.TransformationController.pending_transition", t.layoutManager.pressedIndex);
        }

        if (isSettingsOpen()) {
            final SettingsPage settings = settingsViews.get(state);
            settings.saveState(outState);
        }
        outState.putInt("com.yandex.launches-app.settingshost.state", state.ordinal());
    }

    /**
     * Reverses saveState(). The pending position defaults to −1 when no transition was saved.
     * Ordinals 0 and 1, or an unchanged screen, only restyle the bars. Any other ordinal reopens
     * that page instantly with the list hidden and then restores the page's own state. The saved
     * screen is always assigned to state last.
     */
    public void restoreState(final Bundle savedInstanceState) {
        // Restore main controller.
        MainSettingsController mainSettings = this.mainSettings;
        final boolean fullslide = savedInstanceState.getBoolean("com.yandex.launches-app.settings.MainSettingsController.fullslide");
        // Restore slider state (full - 2, partial - 1).
        mainSettings.slideContainer.setSlideState(fullslide ? 2 : 1, 0L);

        TransformationController t = transformation;
        t.initialAlpha = savedInstanceState.getFloat("com.yandex.launches-app.settings.TransformationController.initial_alpha");
        t.overriddenAlpha = savedInstanceState.getFloat("com.yandex.launches-app.settings.TransformationController.overridden_alpha");
        t.statusBarInitialAlpha = savedInstanceState.getInt("com.yandex.launches-app.settings.TransformationController.status_bar_initial_alpha");
        t.navBarInitialAlpha = savedInstanceState.getInt("com.yandex.launches-app.settings.TransformationController.nav_bar_initial_alpha");
        t.pendingTransition = savedInstanceState.getInt("com.yandex.launches-app.settings.TransformationController.pending_transition", -1);
        final int ordinal = savedInstanceState.getInt("com.yandex.launches-app.settingshost.state");
        // The navigation bar update is posted to the root so it runs after the current pass rather
        // than immediately.
        if (ordinal == 1 || ordinal == 0 || state.ordinal() == ordinal) {
            updateStatusBarForSlide(false);
            settingsRoot.post(() -> {
                updateNavigationBarStyle(false);
            });
        } else {
            mainSettings.resetPositions();
            showSetting(SettingsScreen.values()[ordinal]);
            // INVISIBLE keeps the list laid out, so onBackPressed() can later find the pending
            // item's view by position.
            mainSettings.slideContainer.setVisibility(View.INVISIBLE);
            settingsViews.get(state).restoreState(savedInstanceState);
        }
        state = SettingsScreen.values()[ordinal];
    }

    /**
     * Consumes back only while a page is open. A running transition swallows it. A position saved
     * across a restore is turned back into a pressed list item, so the return animates toward it.
     * With no pressed item at all, back is left to the caller.
     */
    @Override
    public boolean onBackPressed() {
        if (isSettingsOpen()) {
            final TransformationController transformation = this.transformation;
            if (transformation.runningAnimation != null && transformation.runningAnimation.isRunning()) {
                return true;
            }

            final int pendingTransition = transformation.pendingTransition;
            if (pendingTransition >= 0) {
                // Cleared at once so the saved position is used for a single back press only.
                transformation.pendingTransition = -1;

                final MainSettingsController mainSettings = this.mainSettings;
                mainSettings.resetPositions();
                mainSettings.slideContainer.setVisibility(View.VISIBLE);

                final SettingsLayoutManager lm = mainSettings.layoutManager;
                // This is null when the saved position is off screen, and then no pressed item is
                // set, so back is not consumed below.
                final View view = lm.findViewByPosition(pendingTransition);
                if (view != null) {
                    // Animate from previous view.
                    for (SettingsItem item : mainSettings.adapter.items) {
                        if (item.view == view) {
                            lm.pointToPoint = true;
                            lm.pressedIndex = lm.getPosition(item.view);
                            transformation.pressedItem = item;
                            break;
                        }
                    }
                }
            }
            // Without a pressed item there is no list target to animate back to, so back returns
            // false.
            if (transformation.pressedItem == null) {
                return false;
            }
            showMainScreen();
            Statistics.onSettingsScreenClosed("back");
            return true;
        }
        return false;
    }

    @Override
    public void onSettingsPreShow() {

    }

    @Override
    public void onSettingsPostHide() {

    }

    @Override
    public boolean isSettingsBlocking() {
        return false;
    }

    @Override
    public boolean isSettingsAvailable() {
        return true;
    }

    /**
     * On a hide that leaves the panel closed, it resets quietly (no notifications), readies the
     * list, and sets MAIN for the next show; a show with an open page refreshes it. Non-instant
     * changes then set root alpha (0 when showing, 1 when hiding) and derive visibility from it:
     * alpha below 0.01 hides with GONE or INVISIBLE per config, and above 0.01 makes it VISIBLE.
     */
    @Override
    public void onSettingsVisibilityChanged(boolean instant, final boolean show) {
        if (!show && isClosed()) {
            close(false);
            mainSettings.prepare();
            // Set to MAIN right after close() set NONE, so the next show starts at the list rather
            // than closed.
            state = SettingsScreen.MAIN;
        } else if (show && isSettingsOpen()) {
            getOrCreateSettingsView(state).update();
        }
        if (!instant) {
            if (!show) {
                final MainSettingsController mainSettings = this.mainSettings;
                // Position all the elements to default on hide.
                mainSettings.resetPositions();
                mainSettings.slideContainer.post(new b0_2(mainSettings, 21));
            }
            settingsRoot.setAlpha(show ? 0F : 1F);
            backgroundView.setAlpha(
                    show ? 0F : mainAlpha
            );
            final View root = settingsRoot;
            final int hiddenVisibility = VisibilityConfig.hideWithGone ? View.GONE : View.INVISIBLE;
            if (root.getAlpha() < 0.01F && root.getVisibility() != hiddenVisibility) {
                root.setVisibility(hiddenVisibility);
            } else if (root.getAlpha() > 0.01F && root.getVisibility() != View.VISIBLE) {
                root.setVisibility(View.VISIBLE);
            }
        } else if (show && workspaceAlphaEnabled) {
            launcher.fadeWorkspace(true);
        }
    }

    /**
     * Animates the list items in or out, only while the list is showing, and optionally fades the
     * background with them. The background target is 0 when reversing; otherwise it is mainAlpha
     * if the content is translated and getSlideAlpha() if not. It starts after
     * pauseBetweenAnimations.
     */
    public void animateMainSettings(final boolean reverse, final boolean background, final int pauseBetweenAnimations, @Nullable final Animator.AnimatorListener listener) {
        if (state != SettingsScreen.MAIN) {
            return;
        }
        final int totalDuration = getTransitionDuration();
        final AnimatorSet set = new AnimatorSet();
        final SettingsLayoutManager lm = mainSettings.layoutManager;
        lm.pointToPoint = false; // We're not doing point to point animation.
        lm.animateItems(set, totalDuration, pauseBetweenAnimations, reverse, 1F);
        if (listener != null) {
            set.addListener(listener);
        }
        if (background) {
            final boolean fullSlide = (mainSettings.contentView.getTranslationY() != 0);
            final float backgroundAlpha = reverse ? 0F : (fullSlide ? mainAlpha : getSlideAlpha());
            final ObjectAnimator backgroundAnimator = ObjectAnimator.ofFloat(backgroundView, View.ALPHA, backgroundAlpha);
            backgroundAnimator.setDuration(totalDuration);
            backgroundAnimator.setStartDelay(pauseBetweenAnimations);
            set.play(backgroundAnimator);
        }
        set.start();
    }

    /**
     * Splits the insets between two mechanisms: both inner containers take top and bottom margins,
     * the root gets zero margins from an empty Rect, and the system's left and right insets become
     * horizontal padding on the inner view.
     */
    public final void applyDragLayerInsets(final Rect insets) {
        Logger.log(Log.DEBUG, logger.tag, "DragLayer insets: %s", insets, null);
        applyInsetMargins(insetMarginContainer, insets);
        applyInsetMargins(settingsViewsContainer, insets);
        applyInsetMargins(settingsRoot, new Rect());
        final Rect paddings = ScreenInfo.INSTANCE.getSystemInsets();
        settingsInnerView.setPadding(paddings.left, 0, paddings.right, 0);
    }

    /**
     * Iterates by index over a count captured up front, so the action must not add pages to or
     * remove pages from the cache.
     */
    public final void forEachSettingsView(ItemAction<SettingsPage> action) {
        for (int i = 0, count = settingsViews.size(); i < count; i++) {
            action.apply(settingsViews.valueAt(i));
        }
    }

    public final int getTransitionDuration() {
        // Read from resources on every call; transitions, fades and the transition controller all
        // derive their timing from this value.
        return launcher.getResources().getInteger(R.integer.config_inSettingsTransitionDuration);
    }

    /**
     * Lets the open page update first, then sets every visible cached page to GONE through the
     * page itself, so its own visibility handling runs.
     */
    public final void hideAllSettingsViews() {
        if (isSettingsOpen()) {
            settingsViews.get(state).update();
        }
        for (int i = 0, count = settingsViews.size(); i < count; i++) {
            final SettingsPage page = settingsViews.valueAt(i);
            if (page.view.getVisibility() == View.VISIBLE) {
                page.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    public RotationListener.ActivityDescriptor getDescriptor() {
        // Names the descriptor after the current screen, for example "Launcher.Settings.MAIN", so
        // traces tell screens apart.
        return new RotationListener.ActivityDescriptor("Launcher.Settings." + state.name(), null);
    }

    /**
     * Supplies the launcher whose direct actions and debounce timestamp onItemClick() uses.
     */
    public interface SettingsClickInterceptor {

        Launcher getLauncher();
    }

}
