/*
 * Starts the launcher with a listener on the statistics story manager and checks the weather
 * details shown from the home-screen widget: opening it as an overlay, the settings fragment and
 * back navigation, how the cached details page is bound to the launcher and reset when the
 * launcher stops and is destroyed, and the animation targets that move, scale and recolour views.
 * start registers the event listener before the activity is built, so events from start-up onward
 * are recorded; idle drains the main and worker loopers after each user step.
 */
package com.yandex.launches.widget.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.common.WorkerThread;
import app.events.Event;
import app.events.StoryManager;

import com.android.launcher3.Launcher;
import com.yandex.launches.R;
import com.yandex.launches.statistics.Statistics;
import com.yandex.launches.statistics.Story;
import com.yandex.launches.widget.weather.animation.GradientBackgroundAnimatorTarget;
import com.yandex.launches.widget.weather.animation.RectViewAnimatorTarget;
import com.yandex.launches.widget.weather.animation.TextColorAnimationTarget;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WeatherDetailsTest {
    /**
     * Event types seen by the listener, in arrival order.
     */
    private final List<Integer> events = new ArrayList<>();

    private Launcher start() {
        ((StoryManager) Statistics.instance).listeners.add(new Story() {
            @Override
            public void onEvent(Event ev) {
                events.add(ev.type);
            }
        }, false, "test");
        return Robolectric.buildActivity(Launcher.class).setup().get();
    }

    private static void idle() {
        // One second of main-looper time lets transitions finish; the worker idle then runs loads
        // queued by the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(WorkerThread.get().handlerThread.getLooper()).idle();
    }

    @Test
    public void theWidgetOpensTheDetailsWhichBackCloses() {
        Launcher launcher = start();
        launcher.findViewById(R.id.weather_widget).performClick();
        idle();
        WeatherDetailsFragment details = launcher.weatherDetails;
        // Opening the details gives the cached page an animator target, which the opening
        // transition uses.
        assertTrue(HomescreenWidgetController.getCachedPage().animatorTarget != null);
        assertTrue(launcher.isInOverlay());
        // The launcher is in overlay mode 4 while the details show, and the workspace underneath
        // is hidden.
        assertEquals(4, launcher.overlayMode);
        assertEquals(1f, details.pagesTitleView.getAlpha(), 0f);
        assertEquals(View.INVISIBLE, launcher.workspace.getVisibility());

        details.rootView.findViewById(R.id.weather_settings).performClick();
        idle();
        FragmentManager fm = launcher.getSupportFragmentManager();
        // The settings fragment replaces the details in the container and goes on the back stack,
        // so the first back returns to the details.
        assertTrue(fm.findFragmentById(R.id.fragment_container) instanceof WeatherDetailsFragment.HomewidgetSettingsFragment);
        assertEquals(1, fm.getBackStackEntryCount());
        assertTrue(events.contains(154));
        // While the settings fragment is shown the launcher is no longer in overlay.
        assertFalse(launcher.isInOverlay());

        launcher.onBackPressed();
        idle();
        // The same details fragment instance comes back, not a new one.
        assertSame(details, fm.findFragmentById(R.id.fragment_container));
        assertTrue(launcher.isInOverlay());

        launcher.onBackPressed();
        idle();
        // The second back empties the container, shows the workspace again and sends event 155.
        assertNull(fm.findFragmentById(R.id.fragment_container));
        assertEquals(View.VISIBLE, launcher.workspace.getVisibility());
        assertFalse(launcher.isInOverlay());
        assertTrue(events.contains(155));
    }

    @Test
    public void theNewPageIsBoundToTheLauncher() {
        Launcher launcher = start();
        launcher.findViewById(R.id.weather_widget).performClick();
        idle();
        WeatherDetailsController page = HomescreenWidgetController.getCachedPage();
        assertSame(launcher, page.launcher);
        assertSame(launcher.getPermissionManager(), page.permissionManager);
        // The page registers a listener on its scroll view when it is bound.
        assertTrue(page.scrollView.listeners.hasObservers());
        assertEquals("Not updated yet", page.footerView.getText().toString());
    }

    @Test
    public void theKeptPageStopsWithTheLauncherAndIsResetWhenItGoes() {
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        controller.get().findViewById(R.id.weather_widget).performClick();
        idle();
        // The details are closed again, yet the page stays cached on HomescreenWidgetController.
        controller.get().onBackPressed();
        idle();
        WeatherDetailsController page = HomescreenWidgetController.getCachedPage();
        page.footerView.startAnimation(new AlphaAnimation(0f, 1f));
        page.scrollView.setScrollY(40);

        // Stopping the launcher cancels animations running on the kept page.
        controller.pause().stop();
        assertNull(page.footerView.getAnimation());
        controller.destroy();
        // Destroying the launcher resets the page's scroll, removes its listeners and drops the
        // cached page.
        assertEquals(0, page.scrollView.getScrollY());
        assertFalse(page.scrollView.listeners.hasObservers());
        assertNull(HomescreenWidgetController.getCachedPage());
    }

    @Test
    public void animationTargetsMoveScaleAndColourTheirViews() {
        Launcher launcher = start();
        TextView text = new TextView(launcher);
        new TextColorAnimationTarget(text, Color.RED, Color.BLUE).setFraction(0.5f);
        // Halfway from red to blue gives 0xFFBA00BA, not a plain per-channel average, so the test
        // pins the exact blended colour.
        assertEquals(0xFFBA00BA, text.getCurrentTextColor());

        View view = new View(launcher);
        RectViewAnimatorTarget target = RectViewAnimatorTarget.create(view, new Rect(20, 0, 70, 50), new Rect(0, 0, 100, 100));
        target.createAnimator(300, new LinearInterpolator());
        // From a 50 px wide rect to a 100 px one the scale is 50/100 = 0.5, and the rect centres
        // at x 45 and 50 give a translation of -5.
        assertEquals(0.5f, view.getScaleX(), 0f);
        assertEquals(-5f, view.getTranslationX(), 0f);
        // An empty start rect gives no target.
        assertNull(RectViewAnimatorTarget.create(view, new Rect(), new Rect(0, 0, 100, 100)));

        view.setBackground(new GradientDrawable());
        new GradientBackgroundAnimatorTarget(view, new int[] {Color.RED, Color.RED}, new int[] {Color.BLUE, Color.BLUE}).setFraction(1f);
        // At fraction 1 the gradient holds the end colours.
        assertEquals(Color.BLUE, ((GradientDrawable) view.getBackground()).getColors()[1]);
        view.setBackgroundColor(Color.RED);
        // Arrays of one colour are refused with IllegalArgumentException, and the view's
        // background is a ColorDrawable by then.
        assertThrows(IllegalArgumentException.class,
                () -> new GradientBackgroundAnimatorTarget(view, new int[] {Color.RED}, new int[] {Color.BLUE}));
    }
}
