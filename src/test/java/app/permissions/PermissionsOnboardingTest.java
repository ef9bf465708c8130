/*
 * Tests the first-run onboarding. Launching with launchMode FIRST_RUN shows the intro page with
 * the permissions step in the intro fragment container; the step fades in, and its skip button
 * removes it. Other tests check the theme items the yellow-intro flag puts on both buttons, and
 * that ScrollLayoutTask sets the footer's top margin from the header, the content and a spacer.
 */
package app.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.common.WorkerThread;
import app.events.Event;
import app.events.StoryManager;
import app.prefs.FlagHelper;
import app.prefs.Preference;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherProvider;
import com.yandex.launches.R;
import com.yandex.launches.components.ComponentButton;
import com.yandex.launches.statistics.Statistics;
import com.yandex.launches.statistics.Story;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PermissionsOnboardingTest {

    /** The launcher statics outlive a test; the next one starts with no launcher on screen. */
    @After
    public void noLauncherLeft() {
        Launcher.instance = null;
    }

    /**
     * Returns whatever fragment sits in the intro container at the moment; the test expects null
     * once the step is gone.
     */
    private static Fragment introStep(Launcher launcher) {
        return launcher.getSupportFragmentManager().findFragmentById(R.id.intro_fragment_container);
    }

    /**
     * The launch mode is written and the provider registered under its settings authority before
     * the activity is built, so the launcher sees both at creation; the drain lets work posted
     * during setup run.
     */
    private static Launcher firstRun() {
        FlagHelper.setValue(Preference.launchMode, "FIRST_RUN");
        Robolectric.setupContentProvider(LauncherProvider.class, "com.yandex.launches.settings");
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return launcher;
    }

    @Test
    public void theFirstRunShowsThePermissionsStepUntilItIsSkipped() {
        List<Integer> events = new ArrayList<>();
        ((StoryManager) Statistics.instance).listeners.add(new Story() {
            @Override
            public void onEvent(Event ev) {
                events.add(ev.type);
            }
        }, false, null);
        Launcher launcher = firstRun();
        PermissionsFragment step = (PermissionsFragment) introStep(launcher);
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.intro_page).getVisibility());
        // After 800 ms of main-looper time the step's view must be fully opaque, so any fade-in
        // has to finish within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals(1f, step.getView().getAlpha(), 0f);
        // Stories receive events on the worker thread, so it is drained before the recorded types
        // are read.
        shadowOf(WorkerThread.get().handlerThread.getLooper()).idle();
        // Type 130 must be present and 81 must come after it; the whole list is printed if the
        // check fails.
        assertTrue(events.toString(), events.indexOf(130) >= 0 && events.indexOf(81) > events.indexOf(130));

        ComponentButton skip = step.getView().findViewById(R.id.settings_perm_skip);
        assertEquals(View.VISIBLE, skip.getVisibility());
        // Without the yellow-intro flag, the skip button carries no theme item.
        assertNull(skip.themeItem);
        skip.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(introStep(launcher));
    }

    @Test
    public void theYellowIntroThemesBothButtons() {
        // With the flag on, the enable-all button gets the primary yellow item and the skip button
        // the secondary one.
        FlagHelper.setBoolean(Preference.introYellowButtonEnabled, true);
        View view = introStep(firstRun()).getView();
        assertEquals("INTRO_YELLOW_BUTTON", ((ComponentButton) view.findViewById(R.id.settings_perm_enable_all)).themeItem);
        assertEquals("INTRO_YELLOW_SECONDARY_BUTTON", ((ComponentButton) view.findViewById(R.id.settings_perm_skip)).themeItem);
    }

    /**
     * A minimal onboarding page: a vertical LinearLayout with a 40 px header (margins 5 and 7),
     * content at least 100 px tall and a 10 px footer. The same layout serves as both the
     * scrolling layout and the scroll view.
     */
    public static class Page extends OnboardingPage {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            Context activity = inflater.getContext();
            LinearLayout root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            headerView = new View(activity);
            root.addView(headerView, marginParams(40, 5, 7));
            contentView = new View(activity);
            contentView.setMinimumHeight(100);
            root.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            footerView = new View(activity);
            root.addView(footerView, marginParams(10, 0, 0));
            scrollingLayout = root;
            scrollView = root;
            return root;
        }
    }

    @Test
    public void theFooterStandsBelowTheHeaderAndTheContent() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OnboardingPage page = new Page();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Runs the task once on the test thread with 0, not through a posted runnable.
        new ScrollLayoutTask(page, 0).run();
        int spacer = activity.getResources().getDimensionPixelSize(R.dimen.component_spacer_xl);
        // Header height plus its margins plus content height gives 40 + 5 + 7 + 100 = 152 px, and
        // the spacer dimension is added on top.
        assertEquals(40 + 5 + 7 + 100 + spacer, ((ViewGroup.MarginLayoutParams) page.footerView().getLayoutParams()).topMargin);
    }

    /**
     * Full-width params of a fixed pixel height with the given top and bottom margins.
     */
    private static LinearLayout.LayoutParams marginParams(int height, int top, int bottom) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.topMargin = top;
        params.bottomMargin = bottom;
        return params;
    }
}
