/*
 * Walks the settings panel as a user does: a visible launcher is laid out at 1080 by 1920, its
 * settings button is clicked, and each test taps a main-list entry and works the page object the
 * host holds for that screen. LauncherSettingsHost is the hub: its state names the screen shown
 * and its settingsViews map holds the pages. After every tap or back press the loopers run and the
 * window is measured and laid out, so animations finish and views have sizes before the
 * assertions. Statistics events are recorded from after the launcher's start and are read back as
 * the argument of the last event of each type.
 */
package com.yandex.launches.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import app.common.WorkerThread;
import app.core.GlobalAppState;
import app.events.Event;
import app.events.StoryManager;
import app.icons.IconProviderInfo;
import app.prefs.FlagHelper;
import app.prefs.Preference;
import app.settings.AboutSettings;
import app.settings.ApiUrls;
import app.settings.EffectsSettings;
import app.settings.NotificationSettingsItem;
import app.settings.VoiceActivationSettings;

import com.android.launcher3.Launcher;
import com.yandex.launches.R;
import com.yandex.launches.settings.alice.AliceSettingsActivity;
import com.yandex.launches.statistics.Statistics;
import com.yandex.launches.statistics.Story;

import effects.TransitionEffects.EffectType;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import screens.HomeWidgetSettings;
import screens.SettingsScreen;
import utils.ContextUtils;
import voice.VoiceActivationManager;

/** The panel's pages as a user reaches them: the home screen's settings entry, then the page's entry. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {
    /**
     * Never cleared; each test instance starts with an empty list.
     */
    private final List<Event> events = new ArrayList<>();
    private Launcher launcher;
    private LauncherSettingsHost host;

    @Before
    public void openPanel() {
        launcher = Robolectric.buildActivity(Launcher.class).setup().visible().get();
        host = (LauncherSettingsHost) launcher.settingsPanel;
        layOut();
        // Drains every activity start queued by the launcher's startup, so later
        // getNextStartedActivity calls only see what a test's own clicks started.
        while (shadowOf(launcher).getNextStartedActivity() != null) {
        }
        ((StoryManager) Statistics.instance).listeners.add(new Story() {
            @Override
            public void onEvent(Event ev) {
                events.add(ev);
            }
        }, false, "test");
        launcher.findViewById(R.id.settings_button).performClick();
        layOut();
    }

    /**
     * Two rounds of idling, measuring and laying out, so work posted during the first layout is
     * run and laid out in the second; then the worker looper and the main looper are drained once
     * more.
     */
    private void layOut() {
        for (int i = 0; i < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            View root = launcher.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
        shadowOf(WorkerThread.get().handlerThread.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the main list's entry and returns the page it opened. */
    private <T extends SettingsPage> T open(int entryId, SettingsScreen screen) {
        host.settingsRoot.findViewById(entryId).performClick();
        layOut();
        assertEquals(screen, host.state);
        return (T) host.settingsViews.get(screen);
    }

    private void back() {
        launcher.onBackPressed();
        layOut();
    }

    /**
     * Returns the argument of the last recorded event of the type, or null if none; a later event
     * of one type overwrites an earlier one.
     */
    private Integer event(int type) {
        Integer arg = null;
        for (Event ev : events) {
            if (ev.type == type) {
                arg = ev.arg;
            }
        }
        return arg;
    }

    @Test
    public void aboutPageSpinsItsLogoAndItsLinksOpenWhatTheyName() {
        AboutSettings about = open(R.id.settings_about, SettingsScreen.ABOUT);
        // Bound and shown, the logo scaled in and its wound-back layers spun to rest.
        assertEquals(1f, about.logoView.getScaleX(), 0f);
        assertEquals(0f, about.logoView.firstLayer.getRotation(), 0f);

        // The license entry starts a view intent on ApiUrls.DEFAULT_URL followed by "license"; the
        // privacy text's first link opens a URL ending in "/privacy".
        about.rootView.findViewById(R.id.license).performClick();
        Intent license = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, license.getAction());
        assertEquals(ApiUrls.DEFAULT_URL + "license", license.getDataString());

        TextView privacy = about.rootView.findViewById(R.id.privacy);
        URLSpan[] links = ((Spanned) privacy.getText()).getSpans(0, privacy.length(), URLSpan.class);
        links[0].onClick(privacy);
        assertTrue(shadowOf(launcher).getNextStartedActivity().getDataString().endsWith("/privacy"));

        // A long click on the logo puts non-empty text on the clipboard.
        about.logoView.performLongClick();
        ClipboardManager clipboard = (ClipboardManager) launcher.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().length() > 0);

        // Leaving the page scales the logo out.
        back();
        // Back leaves the logo at scale 0.01, not 0.
        assertEquals(0.01f, about.logoView.getScaleX(), 0.001f);
    }

    @Test
    public void theEffectPickerStoresThePickedEffectForTheNextStart() {
        EffectsSettings effects = open(R.id.settings_effects, SettingsScreen.EFFECTS);
        ((ViewGroup) effects.secondLine).getChildAt(1).performClick();
        layOut();
        assertEquals(EffectType.CUBE, FlagHelper.getEnum(Preference.effectList, EffectType.class));
        assertTrue(((ViewGroup) effects.secondLine).getChildAt(1).isSelected());
        assertFalse(((ViewGroup) effects.firstLine).getChildAt(0).isSelected());
        assertNotNull(event(86));
        // The home screen pages with the picked effect from now on.
        assertEquals(EffectType.CUBE, launcher.workspace.transitionEffects.effect);
        // A launcher built afterwards reads the same effect back, so the pick is stored and not
        // only held by the running workspace.
        assertEquals(EffectType.CUBE, Robolectric.buildActivity(Launcher.class).setup().get().workspace.transitionEffects.effect);
    }

    @Test
    public void theBadgeCounterTurnedOffCanBeTurnedOnAgain() {
        NotificationSettingsItem badges = open(R.id.settings_notification, SettingsScreen.NOTIFICATION);
        // Opening the page logs event type 106.
        assertNotNull(event(106));
        // The counter starts on, so one click turns the preference off.
        badges.counterSwitch.performClick();
        assertFalse(FlagHelper.getBoolean(Preference.badgeDefaultShown));
        // The badges' permission is missing, so its button shows and leaving reports it not allowed.
        assertEquals(View.VISIBLE, badges.emailButton.getVisibility());
        back();
        // Leaving logs event type 107 with arg 0.
        assertEquals(Integer.valueOf(0), event(107));

        // Closed and opened again, the page still offers the counter.
        launcher.closeSettings(true);
        launcher.findViewById(R.id.settings_button).performClick();
        layOut();
        badges = open(R.id.settings_notification, SettingsScreen.NOTIFICATION);
        assertEquals(View.VISIBLE, badges.counterSwitch.getVisibility());
        badges.counterSwitch.performClick();
        assertTrue(FlagHelper.getBoolean(Preference.badgeDefaultShown));
    }

    @Test
    public void theRatingPageRatesThroughTheLaunchersRatingDialog() {
        // Set before the page opens; opening the rating page clears it.
        GlobalAppState.INSTANCE.ratingManager.readyToShow = true;
        SettingsPage rating = open(R.id.settings_rating, SettingsScreen.RATING);
        assertFalse(GlobalAppState.INSTANCE.ratingManager.readyToShow);

        rating.view.findViewById(R.id.rating_rate).performClick();
        layOut();
        // The rate button brings up a fragment tagged "rating".
        assertNotNull(launcher.getSupportFragmentManager().findFragmentByTag("rating"));
    }

    @Test
    public void theVoiceActivationSwitchAppliesAsThePageIsLeft() {
        // Starts from the current preference, so the assertions hold from either state.
        boolean was = FlagHelper.getBoolean(Preference.voiceActivation);
        VoiceActivationSettings voice = open(R.id.settings_alice, SettingsScreen.ALICE);
        voice.voiceActivationSwitch.performClick();
        // The click alone leaves the preference unchanged; it is written when back leaves the
        // page.
        assertEquals(was, FlagHelper.getBoolean(Preference.voiceActivation));

        back();
        assertEquals(!was, FlagHelper.getBoolean(Preference.voiceActivation));
        // The activation mode becomes 2 when turned on and 0 when off, and event type 342 carries
        // 1 or 0 to match; the user-changed flag is set either way.
        assertEquals(was ? 0 : 2, VoiceActivationManager.activationMode);
        assertEquals(Integer.valueOf(was ? 0 : 1), event(342));
        assertTrue(FlagHelper.getBoolean(Preference.voiceActivationUserChanged));
    }

    @Test
    public void theVoiceScreensSwitchChangedBackAfterLeavingIsApplied() {
        // The flag is global; the finally block resets it, so only this click opens the separate
        // voice settings activity.
        ContextUtils.separateAliceSettings = true;
        try {
            host.settingsRoot.findViewById(R.id.settings_alice).performClick();
        } finally {
            ContextUtils.separateAliceSettings = false;
        }
        // Builds the activity from the intent the click started.
        ActivityController<AliceSettingsActivity> screen =
                Robolectric.buildActivity(AliceSettingsActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
        boolean was = FlagHelper.getBoolean(Preference.voiceActivation);
        screen.get().settings.voiceActivationSwitch.performClick();
        // The first pause applies the first flip; the second click and pause apply the flip back,
        // so the preference ends at its start value and the mode matches it, 2 when on and 0 when
        // off.
        screen.pause().resume();
        screen.get().settings.voiceActivationSwitch.performClick();
        screen.pause();
        assertEquals(was, FlagHelper.getBoolean(Preference.voiceActivation));
        assertEquals(was ? 2 : 0, VoiceActivationManager.activationMode);
    }

    @Test
    public void anIconPackRowPutsItsPackInUse() {
        IconSettings icons = open(R.id.settings_icon, SettingsScreen.ICON);
        ViewGroup list = icons.packsView;
        // Children 1 and 3 of the pack list are the classic and pillow rows; classic is in use at
        // first.
        RadioButton classic = (RadioButton) list.getChildAt(1);
        RadioButton pillow = (RadioButton) list.getChildAt(3);
        assertEquals("classic", ((IconProviderInfo) classic.getTag(R.id.settings_icon)).id);
        assertTrue(classic.isChecked());

        pillow.performClick();
        pillow.performClick();
        layOut();
        assertTrue(pillow.isChecked());
        assertFalse(classic.isChecked());
        assertEquals("pillow", FlagHelper.getString(Preference.iconPackage));
        // Counts every event of type 104 recorded since the panel opened.
        int reports = 0;
        for (Event ev : events) {
            reports += ev.type == 104 ? 1 : 0;
        }
        // The row already picked takes no second pick.
        assertEquals(1, reports);
    }
    @Test
    public void theHomeWidgetPageChecksTheWidgetsPartsAndKeepsThem() {
        // The page shows four parts, the fourth labelled "Alarm clock"; the second is checked and
        // the fourth is not.
        HomeWidgetSettings widget = open(R.id.settings_homewidget, SettingsScreen.HOME_WIDGET);
        assertEquals(4, widget.partViews.size());
        assertEquals("Alarm clock", widget.partViews.get(3).getText().toString());
        assertTrue(widget.partViews.get(1).isChecked());
        assertFalse(widget.partViews.get(3).isChecked());

        // Unchecking the second part leaves exactly CLOCK and DATE, in that order, in the stored
        // array.
        widget.partViews.get(1).performClick();
        assertArrayEquals(new String[] {"CLOCK", "DATE"}, FlagHelper.getStringArray(Preference.homeWidgetParts));
    }
}
