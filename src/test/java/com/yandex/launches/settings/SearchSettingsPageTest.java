/*
 * Builds the search settings page over its inflated layout inside a running launcher and checks
 * that each switch stores its preference and updates the launcher's live search bar and the page's
 * preview. A fresh launcher and page are made before every test, and a story listener on the
 * statistics manager records every event from then on. Each flip runs the main looper two seconds
 * ahead and then drains the worker thread's looper, so work posted to either has run before the
 * assertions.
 */
package com.yandex.launches.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Switch;

import app.chatinfo.WallpaperInstallController;
import app.chatinfo.WallpaperSettingsHost;
import app.common.WorkerThread;
import app.events.Event;
import app.events.StoryManager;
import app.prefs.FlagHelper;
import app.prefs.Preference;
import app.settings.LauncherConfig;
import app.settings.ToggleCheckListener;

import com.android.launcher3.Launcher;
import com.yandex.launches.R;
import com.yandex.launches.statistics.Statistics;
import com.yandex.launches.statistics.Story;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The search settings page as the settings panel builds it: on its layout, in a started launcher. */
@RunWith(RobolectricTestRunner.class)
public class SearchSettingsPageTest {
    /**
     * Never cleared; each test instance starts with an empty list.
     */
    private final List<Event> events = new ArrayList<>();
    private Launcher launcher;
    private SearchSettings page;

    @Before
    public void openPage() {
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        ((StoryManager) Statistics.instance).listeners.add(new Story() {
            @Override
            public void onEvent(Event ev) {
                events.add(ev);
            }
        }, false, "test");
        // Inflated without attaching, then added to the drag layer, so the page's views sit in the
        // launcher's view tree before SearchSettings binds to them.
        View view = launcher.getLayoutInflater().inflate(R.layout.yandex_settings_search, launcher.dragLayer, false);
        launcher.dragLayer.addView(view);
        page = new SearchSettings(launcher, view);
        // Lets the page's initial posted work run before any test reads its views.
        idle();
    }

    /**
     * Main looper first, then the worker; anything the worker posts back to the main thread during
     * its run is still pending when this returns.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shadowOf(WorkerThread.get().handlerThread.getLooper()).idle();
    }

    /**
     * True if at least one event of the given type has been recorded so far.
     */
    private boolean logged(int type) {
        for (Event ev : events) {
            if (ev.type == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * setChecked fires the switch's change listener just as a tap would.
     */
    private void flip(int id, boolean checked) {
        ((CompoundButton) page.contentView.findViewById(id)).setChecked(checked);
        idle();
    }

    @Test
    public void searchSwitchCollapsesTheOptionsAndPositionMovesTheBar() {
        assertEquals(View.VISIBLE, page.searchOptionsView.getVisibility());
        // Turning search off clears the preference, hides the bar and the options, and disables
        // the position switch; turning it on shows both views again, and the two flips log event
        // types 275 and 276.
        flip(R.id.search_enabled_switch, false);
        assertFalse(FlagHelper.getBoolean(Preference.searchWidget));
        assertEquals(View.GONE, launcher.quickSearchBox.getVisibility());
        assertEquals(View.GONE, page.searchOptionsView.getVisibility());
        assertFalse(page.positionSwitch.isEnabled());
        flip(R.id.search_enabled_switch, true);
        assertEquals(View.VISIBLE, page.searchOptionsView.getVisibility());
        assertEquals(View.VISIBLE, launcher.quickSearchBox.getVisibility());
        assertEquals(true, logged(275) && logged(276));

        // Position on stores "above_dock" and moves both the launcher's bar and the page's preview
        // to the bottom; off stores "top" and moves the bar back to the top.
        flip(R.id.search_position_switch, true);
        assertEquals("above_dock", FlagHelper.getString(Preference.searchWidgetPosition));
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) launcher.quickSearchBox.getLayoutParams()).gravity);
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) page.searchView.getLayoutParams()).gravity);
        flip(R.id.search_position_switch, false);
        assertEquals("top", FlagHelper.getString(Preference.searchWidgetPosition));
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) launcher.quickSearchBox.getLayoutParams()).gravity);
    }

    @Test
    public void assistantIconSwitchNotifiesTheConfigAndShowsTheVoiceButton() {
        List<Boolean> heard = new ArrayList<>();
        // Each notification reads the preference at that moment, so the list shows the new value
        // was stored before the listeners ran.
        LauncherConfig.getInstance(launcher).switchListeners.add(
                () -> heard.add(FlagHelper.getBoolean(Preference.showAliceIcon)), false, "test");
        // Starts from whatever the preference holds; the three flips make the assertions hold from
        // either start.
        boolean shown = page.aliceIconSwitch.isChecked();
        flip(R.id.search_alice_icon_switch, !shown);
        flip(R.id.search_alice_icon_switch, shown);
        assertEquals(List.of(!shown, shown), heard);
        // After two flips the preview's voice button matches the starting state; after the third
        // it matches the flipped one.
        assertEquals(shown ? View.VISIBLE : View.GONE, page.searchView.findViewById(R.id.search_voice_button).getVisibility());
        flip(R.id.search_alice_icon_switch, !shown);
        assertEquals(!shown ? View.VISIBLE : View.GONE, page.searchView.findViewById(R.id.search_voice_button).getVisibility());
        assertEquals(true, logged(342));
    }

    @Test
    public void wallpaperSwitchAppliesOnlyAChosenWallpaper() {
        // Independent of the page: a plain Switch wired through a ToggleCheckListener to a
        // WallpaperSettingsHost around the controller.
        Handler handler = new Handler(Looper.getMainLooper());
        WallpaperInstallController controller = new WallpaperInstallController(launcher, handler);
        CompoundButton parallax = new Switch(launcher);
        parallax.setOnCheckedChangeListener(new ToggleCheckListener(new WallpaperSettingsHost(controller), 1));
        SharedPreferences prefs = launcher.getSharedPreferences("com.android.launcher3.prefs", Context.MODE_PRIVATE);
        // The controller's choice is stored under this prefix, with "id" and "parallax_enabled"
        // appended.
        String key = "com.yandex.launches.wallpapers._selected_wallpaper_";

        // With no wallpaper chosen, toggling stores no id.
        parallax.setChecked(true);
        idle();
        assertEquals(null, prefs.getString(key + "id", null));

        // Once an id is set, switching off stores that id and a parallax flag of false.
        controller.wallpaperId = "w1";
        parallax.setChecked(false);
        idle();
        assertEquals("w1", prefs.getString(key + "id", null));
        assertFalse(prefs.getBoolean(key + "parallax_enabled", true));
    }
}
