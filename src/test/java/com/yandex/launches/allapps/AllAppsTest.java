/*
 * Robolectric tests that start the Launcher over a simulated package manager holding seven
 * launchable apps. They open all apps by swipe or button and check the category pages, colour
 * selector, drag handling and hourly refresh. Work runs on two loopers: the worker thread's
 * handler thread sorts apps into categories, then the main looper builds the pages. For that
 * reason, tests idle the worker first and the main looper next before reading views. layout()
 * forces a real measure and layout, so child counts and translations hold values. The last test
 * exercises CategoryManager and CategoryProvider on their own, with no launcher.
 */
package com.yandex.launches.allapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.launcher3.AppInfo;
import com.android.launcher3.Launcher;
import com.yandex.launches.R;
import com.yandex.launches.common.ui.FastBitmapDrawable;
import com.yandex.launches.statistics.Statistics;
import com.yandex.launches.statistics.Story;
import com.yandex.launches.viewlib.ColorSelector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.adapters.CategoryProvider;
import app.allapps.ui.RefreshScheduler;
import app.common.WorkerThread;
import app.core.GlobalAppState;
import app.events.Event;
import app.events.StoryManager;

import categories.CategoryManager;
import categories.CategorySet;

/** All apps opened in the running Launcher, with apps the package manager reports. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w540dp-h960dp-xhdpi")
public class AllAppsTest {

    /** Installs a launchable app; category -1 leaves it without one. */
    private static void install(String pkg, String label, int category) {
        // The package info, the activity and the resolve info all share one ApplicationInfo, so
        // the category given here is seen wherever the app is looked up.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = pkg;
        app.category = category;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg;
        activity.name = component.getClassName();
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = app;
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = app;
        pm.installPackage(info);
        ResolveInfo resolved = new ResolveInfo();
        resolved.activityInfo = activity;
        // Registering a resolve info for the MAIN intent with the LAUNCHER category is what lets a
        // launcher query return this activity.
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), resolved);
    }

    /** A launcher on screen with games (3), social apps (2), a news app and an app of no category. */
    private static Launcher start() {
        install("g.one", "Chess", ApplicationInfo.CATEGORY_GAME);
        install("g.two", "Go", ApplicationInfo.CATEGORY_GAME);
        install("g.three", "Poker", ApplicationInfo.CATEGORY_GAME);
        install("s.one", "Chat", ApplicationInfo.CATEGORY_SOCIAL);
        install("s.two", "Friends", ApplicationInfo.CATEGORY_SOCIAL);
        install("n.one", "Daily", ApplicationInfo.CATEGORY_NEWS);
        install("x.one", "Notes", -1);
        // setup() takes the activity through create, start and resume, and visible() attaches its
        // window so views can be measured and touched.
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().visible().get();
        layout(launcher);
        return launcher;
    }

    /**
     * Measures and lays out the decor view at exactly 1080 by 1920 pixels, the size the xhdpi
     * qualifiers give (540 by 960 dp at density 2); the touch coordinates and pixel translations
     * in the tests are in this space.
     */
    private static void layout(Launcher launcher) {
        View root = launcher.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /**
     * Reads each child of the titles strip in order; child 0 is the all-apps title, followed by
     * one title per category page.
     */
    private static List<String> titles(AllAppsRoot root) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < root.titles.getChildCount(); i++) {
            texts.add(((TextView) root.titles.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    @Test
    public void swipeUpOpensAllAppsAndItsPagesMove() {
        Launcher launcher = start();
        // Collects every statistics event through a Story added to the StoryManager behind
        // Statistics.instance, so the category events can be filtered out later.
        List<Event> events = new ArrayList<>();
        ((StoryManager) Statistics.instance).addStory(new Story() {
            @Override
            public void onEvent(Event ev) {
                events.add(ev);
            }
        });
        // A swipe up from y 1500 to 500 over 40 ms; down, move and up share the down time t, so
        // the workspace sees them as one gesture.
        long t = SystemClock.uptimeMillis();
        launcher.workspace.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 1500, 0));
        launcher.workspace.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 500, 1000, 0));
        launcher.workspace.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 500, 500, 0));
        AllAppsRoot root = launcher.allAppsRoot;
        assertEquals(View.VISIBLE, root.getVisibility());
        // The worker idle comes first so the apps are sorted, then one second of main looper time
        // lets the pages fill and the opening animation end before translationY is read.
        shadowOf(WorkerThread.get().handlerThread.getLooper()).idle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Lays out again so the list rows created after the load are measured and present as
        // children.
        layout(launcher);
        assertEquals(0.0f, root.getTranslationY(), 0.0f);
        assertEquals(View.GONE, root.mainPage.overlay.getVisibility());
        List<String> listed = new ArrayList<>();
        for (int i = 0; i < root.mainPage.appsList.getChildCount(); i++) {
            listed.add(((TextView) root.mainPage.appsList.getChildAt(i)).getText().toString());
        }
        // containsAll is used because the order of the listed rows is not checked.
        assertTrue(listed.containsAll(Arrays.asList("Chess", "Go", "Poker", "Chat", "Friends", "Daily", "Notes")));
        // With these apps the titles come out in order of app count, GAME (3), SOCIAL (2), NEWS
        // (1), after the all-apps title; Notes, with category -1, adds no title.
        assertEquals(Arrays.asList("All apps", "GAME", "SOCIAL", "NEWS"), titles(root));

        // Child 1 opens the GAME page at index 1, which moves the main page's header and search
        // view up by 1080 pixels.
        root.titles.getChildAt(1).performClick();
        CategoryGrid games = (CategoryGrid) root.pages.get(1);
        assertEquals(3, games.list.getChildCount());
        assertEquals(-1080.0f, root.mainPage.headerView.getTranslationY(), 0.0f);
        assertEquals(-1080.0f, root.mainPage.searchView.getTranslationY(), 0.0f);
        // Shading and background alpha are read right after the scroll with no idle, so both
        // follow the scroll position at once (100 pixels gives 0.25 and alpha 208).
        games.scrollTo(0, 100);
        assertEquals(0.25f, games.getBackgroundShadingFactor(), 0.0f);
        assertEquals(208, root.getBackground().getAlpha());
        // Leaving GAME for SOCIAL is what yields the second and third expected events; the worker
        // idle lets that reporting finish before the events are read.
        root.titles.getChildAt(2).performClick();
        shadowOf(WorkerThread.get().handlerThread.getLooper()).idle();
        List<String> seen = new ArrayList<>();
        for (Event ev : events) {
            // Only types 25 and 26 are kept, each paired with its category, so other events sent
            // meanwhile don't disturb the expected order.
            if (ev.type == 25 || ev.type == 26) {
                seen.add(ev.type + " " + ev.data);
            }
        }
        assertEquals(Arrays.asList("25 GAME", "26 GAME", "25 SOCIAL"), seen);

        // The all-apps hint moves the screen up by its offset.
        launcher.allAppsTutorial.state = 1;
        launcher.allAppsTutorial.setOffset(10.0f);
        assertEquals(-10.0f, root.getTranslationY(), 0.0f);
        // Back hides the root as GONE, unlike the INVISIBLE state seen during a drag.
        launcher.onBackPressed();
        assertEquals(View.GONE, root.getVisibility());
    }

    @Test
    public void categoriesComeFromUsageAndAnEditTakesOneOff() {
        Launcher launcher = start();
        launcher.findViewById(R.id.all_apps_button).performClick();
        AllAppsRoot root = launcher.allAppsRoot;
        // The loader sorts the apps into categories on the worker thread; the pages follow on the main one.
        shadowOf(WorkerThread.get().handlerThread.getLooper()).idle();
        ShadowLooper.idleMainLooper();
        // The provider's list leads with SEARCH_APP, while the titles strip leads with the
        // all-apps title.
        assertEquals(Arrays.asList("SEARCH_APP", "GAME", "SOCIAL", "NEWS"), GlobalAppState.INSTANCE.categoryProvider.getCategories());
        // The cache gives SEARCH_APP as the only category of a package the test never installed.
        assertEquals(Arrays.asList("SEARCH_APP"), new ArrayList<>(root.categoryManager.cache.sets.get("ru.yandex.searchplugin").categories));
        // The grid's refresh shows each app's label with its icon fading in.
        CategoryGrid news = (CategoryGrid) root.pages.get(3);
        // NEWS is at page index 3 and holds a single app, so its first child is Daily.
        TextView daily = (TextView) news.list.getChildAt(0);
        assertEquals("Daily", daily.getText().toString());
        FastBitmapDrawable icon = (FastBitmapDrawable) daily.getCompoundDrawablesRelative()[0];
        // One more second of main looper time lets the icon's cross-fade reach 1 and drop both its
        // animator and its source drawable.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1.0f, icon.crossFadeProgress, 0.0f);
        assertNull(icon.crossFadeAnimator);
        assertNull(icon.crossFadeSource);

        // A long click on child 2, the SOCIAL title, removes that category from the titles and
        // from the provider's list, while SEARCH_APP stays.
        root.titles.getChildAt(2).performLongClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("All apps", "GAME", "NEWS"), titles(root));
        assertEquals(Arrays.asList("SEARCH_APP", "GAME", "NEWS"), GlobalAppState.INSTANCE.categoryProvider.getCategories());
    }

    @Test
    public void colourItemsSelectWithTheirAnimationAndReportTheChoice() {
        Launcher launcher = start();
        launcher.findViewById(R.id.all_apps_button).performClick();
        ColorSelector selector = launcher.allAppsRoot.mainPage.colorSelector;
        View blue = selector.findViewById(R.id.color_bucket_blue);
        View red = selector.findViewById(R.id.color_bucket_red);
        // Each click is followed by a second of main looper time so the selection ring's fade
        // finishes before alpha and visibility are read.
        blue.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0xff4283f2, launcher.allAppsRoot.mainPage.selectedColor);
        View blueRing = blue.findViewById(R.id.color_selection);
        assertEquals(View.VISIBLE, blueRing.getVisibility());
        assertEquals(1.0f, blueRing.getAlpha(), 0.0f);
        red.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0xffe6001e, launcher.allAppsRoot.mainPage.selectedColor);
        // The deselected ring ends INVISIBLE rather than GONE, so it keeps its space in the
        // bucket.
        assertEquals(View.INVISIBLE, blueRing.getVisibility());
        assertEquals(View.VISIBLE, red.findViewById(R.id.color_selection).getVisibility());
    }

    @Test
    public void newAppsAreCheckedAtOpeningAndEveryHour() throws Exception {
        Launcher launcher = start();
        launcher.findViewById(R.id.all_apps_button).performClick();
        RefreshScheduler scheduler = launcher.allAppsRoot.refreshScheduler;
        assertTrue(scheduler.tickScheduled);
        // The next tick comes one second past the next full hour.
        long delay = tickTime(scheduler) - SystemClock.uptimeMillis();
        // Expected wall time of the tick: this hour at minute 0 and second 1, plus one hour, so
        // 14:37:20 gives 15:00:01; the milliseconds are left as they are, which the 3000 ms
        // tolerance absorbs.
        Calendar next = Calendar.getInstance();
        next.set(Calendar.MINUTE, 0);
        next.set(Calendar.SECOND, 1);
        next.add(Calendar.HOUR_OF_DAY, 1);
        // The uptime delay is turned into wall time by adding it to the current clock.
        assertEquals(next.getTimeInMillis(), System.currentTimeMillis() + delay, 3000);
        // The tick, once run, checks again and posts the next one (the wall clock here stands still).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(delay));
        assertTrue(scheduler.tickScheduled);
        assertTrue(tickTime(scheduler) > SystemClock.uptimeMillis());
        // The update's state is stored; an app installed then reaches the grid, and an open within the hour keeps it.
        assertNotNull(RuntimeEnvironment.getApplication().getSharedPreferences("new_apps", Context.MODE_PRIVATE).getString("a", null));
        install("n.two", "Weekly", ApplicationInfo.CATEGORY_NEWS);
        // The broadcast announces the new package so the launcher can pick up Weekly without
        // reopening.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:n.two")));
        ShadowLooper.idleMainLooper();
        launcher.onBackPressed();
        launcher.findViewById(R.id.all_apps_button).performClick();
        // Reopening within the hour keeps the change from the install, shown by listChanged on the
        // new-apps grid.
        assertTrue(launcher.allAppsRoot.newAppsGrid.listChanged);
    }

    /** When the scheduler's tick is due on its handler's queue (uptime), or -1. */
    private static long tickTime(RefreshScheduler scheduler) throws Exception {
        // Reads the scheduler handler's pending messages by reflection, starting at the private
        // mMessages head and following each message's next field.
        Field first = MessageQueue.class.getDeclaredField("mMessages");
        Field next = Message.class.getDeclaredField("next");
        first.setAccessible(true);
        next.setAccessible(true);
        for (Message m = (Message) first.get(scheduler.handler.getLooper().getQueue()); m != null;
                m = (Message) next.get(m)) {
            // The first message whose callback is the tick runnable gives the result; a tick
            // posted at uptime 5000 with delay 1000 reads 6000.
            if (m.getCallback() == scheduler.tickRunnable) {
                return m.getWhen();
            }
        }
        return -1;
    }

    @Test
    public void aDragFromAllAppsEndsByItsEndAction() {
        Launcher launcher = start();
        launcher.findViewById(R.id.all_apps_button).performClick();
        AllAppsRoot root = launcher.allAppsRoot;
        long t = SystemClock.uptimeMillis();
        // The overlay takes the touches until the apps are listed.
        assertTrue(root.mainPage.overlay.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        shadowOf(WorkerThread.get().handlerThread.getLooper()).idle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Chess is the first child of the GAME grid at page index 1.
        View chess = ((CategoryGrid) root.pages.get(1)).list.getChildAt(0);
        // The long click hands the row itself to the workspace as dragView and hides the root as
        // INVISIBLE during the drag.
        assertTrue(chess.performLongClick());
        assertEquals(chess, launcher.workspace.dragView);
        assertEquals(View.INVISIBLE, root.getVisibility());
        // An up event on the launcher ends the drag, clearing dragView and leaving the root GONE.
        launcher.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 500, 500, 0));
        assertNull(launcher.workspace.dragView);
        assertEquals(View.GONE, root.getVisibility());
    }

    /**
     * A named category is kept and its count dropped, an unknown name is dropped, and a "?" with
     * nothing left is dropped; saved categories win over the defaults, and set waits for load.
     */
    @Test
    public void categoryRules() {
        CategoryManager manager = new CategoryManager();
        List<AppInfo> apps = new ArrayList<>();
        // Four apps with cached sets: GAME twice, NEWS once and SOCIAL once.
        String[][] known = {{"a", "GAME"}, {"b", "GAME"}, {"c", "NEWS"}, {"d", "SOCIAL"}};
        for (String[] app : known) {
            CategorySet set = new CategorySet();
            set.categories.add(app[1]);
            manager.cache.sets.put(app[0], set);
            apps.add(new AppInfo(new ComponentName(app[0], "M")));
        }
        // Trace: NEWS is named and kept, X is unknown and dropped, the first "?" takes GAME (2
        // apps), the second takes SOCIAL (1), and the third finds nothing and is dropped;
        // SEARCH_APP leads although the input has none.
        assertEquals(Arrays.asList("SEARCH_APP", "NEWS", "GAME", "SOCIAL"), CategoryProvider.getDefaultCategories(
                manager, apps, Arrays.asList("NEWS", "X", "?", "?", "?")));

        CategoryProvider provider = new CategoryProvider(RuntimeEnvironment.getApplication());
        // Before load, the set is not applied, so getCategories stays null.
        provider.setCategories(Arrays.asList("MAPS"));
        assertNull(provider.getCategories());
        // commit writes synchronously, so the following load already sees the saved value.
        RuntimeEnvironment.getApplication().getSharedPreferences("categories", Context.MODE_PRIVATE).edit().putString("categories", "MAPS,VIDEO").commit();
        // The saved comma-separated value wins over DEFAULT_CATEGORIES, as VIDEO in the result
        // shows.
        provider.load(manager, apps, AllAppsRoot.DEFAULT_CATEGORIES);
        assertEquals(Arrays.asList("MAPS", "VIDEO"), provider.getCategories());
    }
}
