/*
 * Robolectric tests that start the whole launcher, open its settings panel through the home-screen
 * button and check the panel's screens, background dimming, system-bar colours, restore after
 * recreation, entry debouncing, account flow, theme toggle and icon-pack list. The @Before method
 * builds the activity, lays it out and taps the entry, so every test starts with the panel open at
 * its main list. Each user step goes through tap or slideTo and then layOut, which runs the main
 * looper for two seconds and forces a fixed 1080×1920 pass, so animations and posted work finish
 * before the next assertion. Some tests change static state (ThemeHelper.items,
 * ThemeDataManager.currentState) and undo it in finally blocks so later tests are not affected.
 */
package com.yandex.launches.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import app.icons.IconPack;
import app.icons.IconProviderInfo;
import app.settings.PassportBackupSettings;
import app.theme.ThemeDataManager;
import app.theme.ThemeState;

import com.android.launcher3.Launcher;
import com.yandex.launches.R;
import com.yandex.passport.api.PassportAccounts;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import auth.PassportClient;
import screens.SettingsScreen;
import screens.SystemBarStyle;
import themes.ThemeHelper;

/** The settings panel as a user opens it: from the home screen's settings entry of a started launcher. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPanelTest {
    /**
     * Kept so that a test can save the instance state of this same activity and rebuild the
     * launcher from it.
     */
    private ActivityController<Launcher> controller;
    private Launcher launcher;
    /**
     * The panel cast to its concrete host type, so tests can read its state, root, background and
     * page views directly.
     */
    private LauncherSettingsHost host;

    @Before
    public void openPanel() {
        // setup() runs create, start and resume; visible() attaches the window so that measuring
        // and clicks reach real views.
        controller = Robolectric.buildActivity(Launcher.class).setup().visible();
        launcher = controller.get();
        // Read before any tap; later assertions rely on the launcher keeping this same panel
        // object.
        host = (LauncherSettingsHost) launcher.settingsPanel;
        layOut();
        // The launcher's own start-up screens (its updater's store page) are not the panel's.
        while (shadowOf(launcher).getNextStartedActivity() != null) {
        }
        // The panel is opened through its home-screen button rather than a direct call, so the
        // click wiring is tested too.
        launcher.findViewById(R.id.settings_button).performClick();
        layOut();
    }

    private void layOut() {
        // Idling for two seconds of main-looper time lets fade and slide animations reach their
        // ends before the forced layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View root = launcher.getWindow().getDecorView();
        // A window size is forced because Robolectric gives no real display pass, and views that
        // are never measured have zero size and can ignore clicks.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // A second idle runs whatever the layout pass posted, such as listeners that react to the
        // new sizes.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(int id) {
        // Looks the id up under the panel root, so an id that also exists elsewhere in the
        // launcher still resolves to the panel's entry.
        host.settingsRoot.findViewById(id).performClick();
        layOut();
    }

    @Test
    public void opensFromTheHomeScreenEntryAndCloses() {
        assertEquals(SettingsScreen.MAIN, host.state);
        // The panel must be a direct child of the drag layer, not hosted in some other container.
        assertSame(launcher.dragLayer, host.settingsRoot.getParent());
        assertEquals(View.VISIBLE, host.settingsRoot.getVisibility());
        // Without workspace dimming the list's background goes opaque.
        assertEquals(1f, host.backgroundView.getAlpha(), 0.01f);
        assertTrue(launcher.settingsState.isOpen);

        // The workspace is dimmed first so that the close can be seen putting its alpha back to 1.
        launcher.setWorkspaceAlpha(0.5f);
        // With true the close is animated, which is why the root stays visible until layOut lets
        // the fade run.
        launcher.closeSettings(true);
        // The panel fades out before it goes.
        assertEquals(View.VISIBLE, host.settingsRoot.getVisibility());
        layOut();
        assertEquals(View.GONE, host.settingsRoot.getVisibility());
        assertEquals(0f, host.backgroundView.getAlpha(), 0f);
        assertFalse(launcher.settingsState.isOpen);
        assertEquals(1f, launcher.workspace.getAlpha(), 0f);
        // Ready at its main list for the next open.
        assertEquals(SettingsScreen.MAIN, host.state);
    }

    @Test
    public void theListsSlideDimsTheBackgroundUnlessAPageIsOpen() {
        // Slide states 0, 1 and 2 map to background alphas 0, 0.05 and 1; the middle value comes
        // from the light theme, so a different default theme changes it.
        slideTo(0);
        assertEquals(0f, host.backgroundView.getAlpha(), 0.001f);
        slideTo(1);
        // The light theme's dim.
        assertEquals(0.05f, host.backgroundView.getAlpha(), 0.001f);
        slideTo(2);
        assertEquals(1f, host.backgroundView.getAlpha(), 0.001f);

        tap(R.id.settings_grid);
        // Once a page is open the background alpha is read as it is, and sliding the list
        // afterwards must leave it unchanged.
        float pageAlpha = host.backgroundView.getAlpha();
        slideTo(0);
        assertEquals(pageAlpha, host.backgroundView.getAlpha(), 0f);
    }

    @Test
    public void coloredBarsFollowTheThemeAndTheStatusBarTurnsLightAsTheListSlidesFull() {
        // With coloredBars the panel takes the window bar colours from this style; smartAlpha
        // makes the status bar alpha follow the list's slide.
        SystemBarStyle style = new SystemBarStyle();
        style.coloredBars = true;
        style.smartAlpha = true;
        style.lightNavigationBar = true;
        style.statusBarColor = 0xFF112233;
        style.navigationBarColor = 0xFF445566;
        // Registered under a null key with the holder name, which is where applyTheme(null) looks
        // the style up.
        ThemeHelper.register(null, "SETTINGS_COLORS_HOLDER", style);
        try {
            host.applyTheme(null);
            Window window = launcher.getWindow();
            int flags = window.getDecorView().getSystemUiVisibility();
            // Same RGB as the style but with alpha 0, so with smartAlpha the status bar starts
            // fully transparent while the navigation bar keeps its full colour.
            assertEquals(0x00112233, window.getStatusBarColor());
            assertEquals(0xFF445566, window.getNavigationBarColor());
            assertTrue((flags & View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR) != 0);
            // The light-status-bar flag stays clear until the list is fully slid in.
            assertEquals(0, flags & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            slideTo(2);
            assertTrue((window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
            slideTo(1);
            assertEquals(0, window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } finally {
            // ThemeHelper.items is static and outlives this test, so the style is removed even
            // when an assertion fails.
            ThemeHelper.items.remove("SETTINGS_COLORS_HOLDER");
        }
    }

    /** Moves the list's slider as a drag leaves it: 0 hidden, 1 half, 2 full. */
    private void slideTo(int state) {
        // A duration of 0 makes the change immediate, so no idling is needed before reading alphas
        // or flags.
        host.mainSettings.slideContainer.setSlideState(state, 0L);
    }

    @Test
    public void anEntryOpensItsPageAndBackReturnsToTheList() {
        tap(R.id.settings_grid);
        assertEquals(SettingsScreen.GRID, host.state);
        // getOrCreateSettingsView returns the page already built by the tap, so its visibility is
        // the one on screen.
        assertEquals(View.VISIBLE, host.getOrCreateSettingsView(SettingsScreen.GRID).view.getVisibility());

        // Back goes through the launcher, which must hand it to the open page and return to the
        // main list, not close the panel.
        launcher.onBackPressed();
        layOut();
        assertEquals(SettingsScreen.MAIN, host.state);
        assertTrue(launcher.settingsState.isOpen);
    }

    @Test
    public void aPageOpenWhenTheLauncherIsRecreatedReopens() {
        tap(R.id.settings_grid);
        Bundle saved = new Bundle();
        // Saves this activity's state while the grid page is open, as the system does before
        // recreating the activity.
        controller.saveInstanceState(saved);

        // setup(saved) hands the bundle to onCreate, so the new panel has to rebuild the open page
        // from that state alone.
        Launcher recreated = Robolectric.buildActivity(Launcher.class).setup(saved).get();
        LauncherSettingsHost restored = (LauncherSettingsHost) recreated.settingsPanel;
        assertEquals(SettingsScreen.GRID, restored.state);
        assertEquals(View.VISIBLE, restored.getOrCreateSettingsView(SettingsScreen.GRID).view.getVisibility());
        // The main list's slider is left invisible underneath the restored page rather than shown
        // over it.
        assertEquals(View.INVISIBLE, restored.mainSettings.slideContainer.getVisibility());
    }

    @Test
    public void aSystemEntryStartsItsScreenAndASecondTapWithinASecondIsSwallowed() {
        View entry = host.settingsRoot.findViewById(R.id.settings_phone_settings);
        entry.performClick();
        // Both clicks come at the same clock time, so the second falls inside the one-second
        // window and must start nothing.
        entry.performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals("android.settings.SETTINGS", started.getAction());
        assertNull(shadowOf(launcher).getNextStartedActivity());

        // A second later the entry takes taps again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        entry.performClick();
        assertEquals("android.settings.SETTINGS", shadowOf(launcher).getNextStartedActivity().getAction());
    }

    @Test
    public void theSearchEntryOpensItsPage() {
        tap(R.id.settings_search);
        assertEquals(SettingsScreen.SEARCH, host.state);
        // The search entry must produce a SearchSettings page, not a generic one.
        assertTrue(host.getOrCreateSettingsView(SettingsScreen.SEARCH) instanceof SearchSettings);
        assertEquals(View.VISIBLE, host.getOrCreateSettingsView(SettingsScreen.SEARCH).view.getVisibility());
    }

    @Test
    public void theAccountEntrySignsInFirstThenShowsTheAccountUntilItsLogout() {
        // loginRequests is a static counter shared across tests, so only the increase from this
        // tap is checked.
        int asked = PassportClient.loginRequests;
        tap(R.id.settings_passport);
        assertEquals(asked + 1, PassportClient.loginRequests);
        // Without a signed-in account the tap asks for a login and the panel stays on its main
        // list.
        assertEquals(SettingsScreen.MAIN, host.state);

        PassportAccounts.signIn("ann@example.org", "Ann");
        tap(R.id.settings_passport);
        assertEquals(SettingsScreen.ACCOUNT_BACKUP, host.state);
        // Read from settingsViews directly because the account page was created by the second tap.
        PassportBackupSettings page = (PassportBackupSettings) host.settingsViews.get(SettingsScreen.ACCOUNT_BACKUP);
        TextView name = page.rootView.findViewById(R.id.settings_passport_name);
        assertEquals("Ann", name.getText().toString());
        // After logout the page hides both the name and email rows.
        page.logoutButton.performClick();
        assertEquals(View.GONE, name.getVisibility());
        assertEquals(View.GONE, page.rootView.findViewById(R.id.settings_passport_email).getVisibility());
    }

    @Test
    public void theSimplifiedThemeToggleSwitchesTheDarkAndLightThemes() {
        // currentState is static, so it is restored in finally to keep this toggle from leaking
        // into other tests.
        ThemeState before = ThemeDataManager.currentState;
        try {
            tap(R.id.settings_simplified_themes);
            // The first tap switches to the dark simplified theme, the second back to the light
            // one.
            assertEquals("theme_simplified_dark", ThemeDataManager.currentState.descriptor.getName());
            tap(R.id.settings_simplified_themes);
            assertEquals("theme_simplified_light", ThemeDataManager.currentState.descriptor.getName());
        } finally {
            ThemeDataManager.currentState = before;
        }
    }

    @Test
    public void theIconPageListsThePacksWithTheOneInUseChecked() {
        ComponentName pack = new ComponentName("com.pack.a", "com.pack.a.Theme");
        // An activity with the icon-theme intent filter makes the package manager report
        // com.pack.a as an installed icon pack.
        shadowOf(launcher.getPackageManager()).addActivityIfNotPresent(pack);
        shadowOf(launcher.getPackageManager()).addIntentFilterForActivity(pack, new IntentFilter("org.adw.launcher.THEMES"));
        // Applied before the page opens, so the pillow row must come up checked.
        IconPack.apply(IconPack.PILLOW);

        tap(R.id.settings_icon);
        LinearLayout packs = ((IconSettings) host.getOrCreateSettingsView(SettingsScreen.ICON)).packsView;
        List<String> listed = new ArrayList<>();
        // The loop starts at 1, so the first child of the packs view is left out of the list.
        for (int i = 1; i < packs.getChildCount(); i++) {
            RadioButton row = (RadioButton) packs.getChildAt(i);
            // Each row carries its provider info as a tag under the settings_icon id; a trailing
            // star marks the checked row.
            listed.add(((IconProviderInfo) row.getTag(R.id.settings_icon)).iconPack.packageName + (row.isChecked() ? "*" : ""));
        }
        // The premium packs are on by default.
        assertEquals(List.of("classic", "circle", "pillow*", "aqua", "illustrations", "mood", "shining", "neon", "space", "com.pack.a"), listed);
    }
}
