/*
 * Drives the launcher's search panel end to end. openSearch starts a Launcher, opens the panel and
 * returns its root view. The root's suggest controller has a primary rich controller and a
 * secondary apps-and-contacts block, and its zero-suggest block shows top sites and rated apps.
 * Tests type queries with setQuery and idle the main and worker loopers so that posted work runs.
 * They then check views, started intents, launch counts, and statistics events caught by a
 * listener added to StoryManager. install registers launcher activities with the shadow package
 * manager. Statics such as combinedSuggest and AppNavigator.instance outlive a test, so each test
 * restores or resets them.
 */
package app.search;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.common.WorkerThread;
import app.core.GlobalAppState;
import app.events.Event;
import app.events.StoryManager;
import app.settings.LocalServer;

import com.android.launcher3.Launcher;
import com.yandex.launches.R;
import com.yandex.launches.search.SearchRootView;
import com.yandex.launches.search.suggest.RichSuggestController;
import com.yandex.launches.search.suggest.SuggestConfig;
import com.yandex.launches.search.views.AppRatingPager;
import com.yandex.launches.search.views.TopSitesView;
import com.yandex.launches.statistics.Statistics;
import com.yandex.launches.statistics.Story;
import com.yandex.suggest.SuggestsContainer;
import com.yandex.suggest.richview.view.a_2;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import launch.AppNavigator;
import model.BoundItem;
import permissions.PermissionManagerImpl;
import suggestmvp.SuggestPosition;
import suggests.ApplicationSuggest;
import suggests.BaseSuggest;
import suggests.NavigationSuggest;
import suggests.TextSuggest;

@RunWith(RobolectricTestRunner.class)
public class SearchSuggestTest {

    /**
     * Idling after open(true) runs what the opening posted to the main looper, so the returned
     * root view is already in its opened state.
     */
    private static SearchRootView openSearch() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        launcher.searchPanel.open(true);
        shadowOf(Looper.getMainLooper()).idle();
        return launcher.findViewById(R.id.search_root);
    }

    @Test
    public void typedAppsAndContactsPutContactsFirstWithoutAppsAndRerunOnAPackageChange() {
        // combinedSuggest is turned off before the launcher is built. The cast below relies on the
        // secondary controller then being an AppsContactsSuggestController. The finally block sets
        // the flag back, because INSTANCE outlives the test.
        SuggestConfig.Experiments.INSTANCE.combinedSuggest = false;
        try {
            SearchRootView root = openSearch();
            AppsContactsSuggestController block = (AppsContactsSuggestController) ((SearchSuggestController) root.suggestController).secondary;
            root.setQuery("cal", false);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("cal", block.query);
            // No installed app matches "cal" yet, and the contacts view is expected at index 0 of
            // the block's container.
            assertSame(block.contactsView, block.container.getChildAt(0));

            // The PACKAGE_ADDED broadcast with a package: URI tells the block about the new
            // package. The block is expected to rerun its current query, "cal", and list Calendar
            // first.
            install("com.calendar", "Calendar");
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.calendar")));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Calendar", block.appsView.items.get(0).getTitle().toString());

            // new String(new char[121]) holds 121 NUL characters, and replace turns them into 121
            // 'c's. The block is expected to ignore a query this long and keep "cal".
            root.setQuery(new String(new char[121]).replace('\0', 'c'), false);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("cal", block.query);
        } finally {
            SuggestConfig.Experiments.INSTANCE.combinedSuggest = true;
        }
    }

    @Test
    public void aQueryWithRoomLeftShowsTheEngineStoreApps() throws Exception {
        SuggestConfig.Experiments.INSTANCE.combinedSuggest = false;
        LocalServer server = new LocalServer();
        // The answer is registered for the store search request with query=maps. It holds a single
        // app, com.maps.
        server.bodies.put("/api/v2/search_apps/?query=maps", "[{\"package_name\":\"com.maps\",\"title\":\"Maps\",\"rating\":4.5}]");
        try {
            SearchRootView root = openSearch();
            AppsContactsSuggestController block = (AppsContactsSuggestController) ((SearchSuggestController) root.suggestController).secondary;
            root.setQuery("maps", false);
            // The store search runs on the query's pool, its answer is bound on the main thread.
            for (int i = 0; i < 100 && block.appsView.boundApps.isEmpty(); i++) {
                // Polls at most 100 times with 20 ms sleeps, about two seconds in all, because the
                // query's pool is not stepped by the shadow loopers. Each pass idles the main
                // looper so that a posted bind runs.
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Only the first bound app is checked. If the loop timed out with nothing bound,
            // next() throws NoSuchElementException instead of failing the assertion.
            assertEquals("com.maps", block.appsView.boundApps.keySet().iterator().next().getPackageName());
        } finally {
            // Both the server and the shared flag are reset even when the wait or the assertion
            // fails.
            server.stop();
            SuggestConfig.Experiments.INSTANCE.combinedSuggest = true;
        }
    }

    @Test
    public void appNavigationAndTextSuggestsDoTheirActions() {
        install("com.calendar", "Calendar");
        AppNavigator.instance = null;
        SearchRootView root = openSearch();
        // Both casts assume the default setup, where suggestController is a
        // SearchSuggestController whose primary is a RichSuggestController.
        a_2 controller = ((RichSuggestController) ((SearchSuggestController) root.suggestController).primary).richViewController;
        root.setQuery("cal", false);
        shadowOf(Looper.getMainLooper()).idle();
        // The loop keeps the last ApplicationSuggest shown. If none is shown, app stays null and
        // is passed on as null.
        BaseSuggest app = null;
        for (BaseSuggest suggest : controller.a.shown.suggests) {
            if (suggest instanceof ApplicationSuggest) {
                app = suggest;
            }
        }
        // One action on the app suggest is expected to start the calendar's launcher activity and
        // to raise its launch count in appsRegistry from 0 to 1.
        controller.a.onSuggestAction(app, new SuggestPosition(0, 0, 0), 3);
        ComponentName calendar = new ComponentName("com.calendar", "com.calendar.Main");
        assertEquals(calendar, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent());
        assertEquals(1, GlobalAppState.INSTANCE.appsRegistry.getLaunchCount(calendar));

        // A NavigationSuggest is expected to start an activity whose data string is its URL,
        // unchanged.
        controller.a.onSuggestAction(new NavigationSuggest("example", Uri.parse("https://example.org")), new SuggestPosition(1, 0, 0), 3);
        assertEquals("https://example.org", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        // startSession is called before the text suggest's action, which is expected to record
        // click_by_mouse as the finish reason.
        controller.startSession(null);
        controller.a.onSuggestAction(new TextSuggest("calendar"), new SuggestPosition(2, 0, 0), 3);
        assertEquals("click_by_mouse", controller.a.lastFinishReason);
    }

    @Test
    public void grantingContactsInSearchHidesTheButtonAndUnregisters() {
        SearchRootView root = openSearch();
        root.setQuery("cal", false);
        shadowOf(Looper.getMainLooper()).idle();
        // Contacts permission is not granted yet, so typing a query is expected to show the
        // holder's permission button.
        ContactsPermissionController holder = root.permissionViewHolder;
        assertEquals(View.VISIBLE, holder.permissionsButton.getVisibility());

        // The permission is granted in the shadow first, then the result is delivered with the
        // manager's REQUEST_CODE, as the system would. The holder is expected to hide the button
        // and remove itself from the contacts' listeners, so indexOf returns -1.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        root.launcher.onRequestPermissionsResult(PermissionManagerImpl.REQUEST_CODE,
                new String[] {Manifest.permission.READ_CONTACTS}, new int[] {PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, holder.permissionsButton.getVisibility());
        assertEquals(-1, holder.contacts.permissionListeners.indexOf(holder));
    }

    @Test
    public void theStateEditorReportsOnlyRealChanges() {
        SearchRootView root = openSearch();
        a_2 controller = ((RichSuggestController) ((SearchSuggestController) root.suggestController).primary).richViewController;
        root.setQuery("cal", false);
        shadowOf(Looper.getMainLooper()).idle();
        SuggestsContainer shown = controller.a.shown;

        // Setting the tracking query counts as a change here, and the shown container is expected
        // to be rebuilt (assertNotSame).
        controller.getStateEditor().setTrackingQuery("cal");
        shadowOf(Looper.getMainLooper()).idle();
        SuggestsContainer afterChange = controller.a.shown;
        assertNotSame(shown, afterChange);
        // The chained edit repeats the same query and is expected to change nothing else.
        // assertSame then checks that no new container was built.
        controller.getStateEditor().setTrackingQuery("cal").setUserLocationAllowed(false).clearIdentity();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(afterChange, controller.a.shown);
    }

    /**
     * Registers a ResolveInfo for MAIN with CATEGORY_LAUNCHER. The activity name is the package
     * plus ".Main", so tests refer to the component as, for example,
     * com.calendar/com.calendar.Main. The label is given as nonLocalizedLabel.
     */
    private static void install(String packageName, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        info.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
    }

    @Test
    public void theRatedAppsFadeInWithTheOpenAndATapIsCountedAndLaunches() {
        install("com.a", "A");
        install("com.b", "B");
        // com.b gets one tracked launch before search opens. It is expected as the first rated
        // tile, with its count reaching 2 after the tap.
        GlobalAppState.INSTANCE.appsRegistry.trackLaunch(new ComponentName("com.b", "com.b.Main"));
        final List<Event> events = new ArrayList<>();
        ((StoryManager) Statistics.instance).listeners.add(new Story() {
            @Override
            public void onEvent(Event ev) {
                events.add(ev);
            }
        }, false, "test");
        // The shared navigator is made anew for this test's application.
        AppNavigator.instance = null;
        SearchRootView root = openSearch();
        // The default engine's block: the top sites fade in before the rated apps.
        TopSitesZeroSuggestController block = (TopSitesZeroSuggestController) root.zeroSuggestController;
        AppRatingPager pager = block.appRatingPager;
        // Opened again once laid out, the open progress drives the fade.
        root.close(false);
        shadowOf(Looper.getMainLooper()).idle();
        root.launcher.searchPanel.open(true);
        // At open progress 0.8 the top sites are expected at alpha 0.95 and the pager at 0.725, so
        // the pager trails the top sites. The 1e-4 tolerance absorbs float rounding.
        root.setOpenCloseAnimY(0.8f);
        assertEquals(0.95f, block.topSitesView.getAlpha(), 1e-4f);
        assertEquals(0.725f, pager.getAlpha(), 1e-4f);

        View tile = pager.getPage(0).getChildAt(0);
        tile.performClick();
        // The worker looper is idled after the click so that any launch work it received runs
        // before the count and events are checked.
        shadowOf(WorkerThread.get().handlerThread.getLooper()).idle();
        assertEquals("com.b", ((com.android.launcher3.InstalledApp) tile.getTag()).packageName);
        assertEquals(2, GlobalAppState.INSTANCE.appsRegistry.getLaunchCount(new ComponentName("com.b", "com.b.Main")));
        // The last two events are checked only by type and, for the last one, its arg. The started
        // intent must be com.b's launcher activity.
        assertEquals(42, events.get(events.size() - 2).type);
        assertEquals(16, events.get(events.size() - 1).type);
        assertEquals(4003, events.get(events.size() - 1).arg);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(new ComponentName("com.b", "com.b.Main"), started.getComponent());
    }

    @Test
    public void topSitesComeFromTheServerOpenOnATapAndLeaveWhenRemoved() throws Exception {
        LocalServer server = new LocalServer();
        server.bodies.put("/topsites", "[\"https://www.example.org/\", \"https://news.example.com\", \"mail.example.net\"]");
        try {
            final List<Event> events = new ArrayList<>();
            ((StoryManager) Statistics.instance).listeners.add(new Story() {
                @Override
                public void onEvent(Event ev) {
                    events.add(ev);
                }
            }, false, "test");
            SearchRootView root = openSearch();
            // The worker looper is idled first, then the main one, so work the worker posts back
            // to the main thread also runs before the row is read.
            shadowOf(WorkerThread.get().handlerThread.getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
            TopSitesZeroSuggestController block = (TopSitesZeroSuggestController) root.zeroSuggestController;
            TopSitesView row = block.topSitesView;
            assertEquals(3, row.getChildCount());
            TextView news = (TextView) row.getChildAt(1);
            // The label shows the host without scheme or trailing slash.
            assertEquals("news.example.com", news.getText().toString());
            // A letter icon shows until a favicon comes (the server has none).
            assertNotNull(news.getCompoundDrawables()[1]);

            news.performClick();
            shadowOf(WorkerThread.get().handlerThread.getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("https://news.example.com", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
            Event tap = null;
            // Keeps the last event of type 41. If none was logged, tap stays null and tap.arg
            // throws.
            for (Event event : events) {
                tap = event.type == 41 ? event : tap;
            }
            assertEquals(1, tap.arg);
            // After the tap the opened site moves to the front of the row, and the same view is
            // reused.
            assertSame(news, row.getChildAt(0));
            // The change is saved through the data store's temp file.
            String saved = new String(Files.readAllBytes(row.topSites.getFile(news.getContext()).toPath()), "UTF-8");
            // Comparing positions in the raw file text checks the saved order without parsing the
            // file format.
            assertTrue(saved.indexOf("news.example.com") < saved.indexOf("www.example.org"));
            assertFalse(row.topSites.getTempFile(news.getContext()).exists());

            // Removal goes through the block's onItemRemoved with the view's BoundItem tag. The
            // site must leave both the stored list and the row.
            block.onItemRemoved((BoundItem) news.getTag());
            shadowOf(WorkerThread.get().handlerThread.getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Arrays.asList("https://www.example.org", "https://mail.example.net"), row.topSites.sites);
            assertEquals(2, row.getChildCount());
            assertEquals(45, events.get(events.size() - 1).type);

            // While closed the row is not rebuilt; it is when opened again.
            root.close(false);
            shadowOf(Looper.getMainLooper()).idle();
            // A site opened while the panel is closed still goes into the list. The row must keep
            // its 2 children until the panel reopens, and then show the new site at index 0.
            row.topSites.onSiteOpened("https://shop.example.com");
            shadowOf(WorkerThread.get().handlerThread.getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, row.getChildCount());
            root.launcher.searchPanel.open(true);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("shop.example.com", ((TextView) row.getChildAt(0)).getText().toString());
        } finally {
            server.stop();
        }
    }
}
