/*
 * Exercises seamless search started from the launcher's search provider. A search posts work to
 * the worker thread, which starts an activity, and the search helper returns that activity's
 * intent. One test follows the session cookie across searches and a sign-out against a
 * LocalServer. The other lets the open-in-browser button's help animation run to its end and then
 * cancels a second run. The signed-in account, cookies, session and launcher are static and shared
 * between tests, so tearDown clears all of them after each test.
 */
package app.seamless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.common.WorkerThread;
import app.prefs.FlagHelper;
import app.prefs.Preference;
import app.settings.LocalServer;

import com.android.launcher3.Launcher;
import com.yandex.launches.seamlesssearch.OpenInBrowserFab;
import com.yandex.launches.seamlesssearch.SeamlessSearchActivity;
import com.yandex.passport.api.PassportAccounts;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import search.SearchProvider;

@RunWith(RobolectricTestRunner.class)
public class SeamlessSearchTest {

    /**
     * If these statics were not cleared, the signed-in account, a live session or the launcher
     * would carry over into the next test.
     */
    @After
    public void tearDown() {
        PassportAccounts.signIn(null);
        SeamlessCookies.instance = null;
        SeamlessSession.current = null;
        Launcher.instance = null;
    }

    /**
     * openSearch only posts work. Idling the worker looper runs that work, and the intent is then
     * taken from the application's queue of started activities; it is null if nothing was started.
     */
    private static Intent search(SearchProvider provider, String query) {
        provider.openSearch(query);
        shadowOf(WorkerThread.get().handlerThread.getLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void seamlessSearchRenewsTheAccountCookiesForItsPages() throws Exception {
        LocalServer server = new LocalServer();
        // The session endpoint answers "ok" and sets a Session_id cookie. The session is expected
        // to capture this cookie without its Path attribute.
        server.bodies.put("/auth/session", "ok");
        server.cookies.put("/auth/session", "Session_id=abc; Path=/");
        try {
            FlagHelper.setBoolean(Preference.seamlessSearch, true);
            SearchProvider provider = Robolectric.buildActivity(Launcher.class).setup().get().createSearchProvider();
            // The account is signed in before the first search, so the cookies are renewed for
            // that account.
            PassportAccounts.signIn("reader");

            search(provider, "cats");
            SeamlessSession session = SeamlessSession.current;
            assertEquals("Session_id=abc", session.cookie);
            // The same account's fresh cookies are kept and handed to the next page.
            assertEquals("Session_id=abc", search(provider, "dogs").getStringExtra("cookie_holder"));
            // assertSame shows that the second search for the same account reuses the session
            // object instead of building a new one.
            assertSame(session, SeamlessSession.current);

            // After sign-out, the next search must drop the session and leave the renew flag back
            // at false, so no renewal stays pending.
            PassportAccounts.signIn(null);
            search(provider, "birds");
            assertNull(SeamlessSession.current);
            assertFalse(SeamlessCookies.instance.renewInProgress.get());
        } finally {
            // The server is stopped in finally so that a failed assertion does not leave it
            // running.
            server.stop();
        }
    }

    @Test
    public void theOpenInBrowserHelpEndsOnceRunAndNotWhenCancelled() {
        FlagHelper.setBoolean(Preference.seamlessSearch, true);
        SearchProvider provider = Robolectric.buildActivity(Launcher.class).setup().get().createSearchProvider();
        SeamlessSearchActivity page = Robolectric.buildActivity(SeamlessSearchActivity.class, search(provider, "cats")).setup().get();
        OpenInBrowserFab fab = page.fab;
        // The main looper is idled for HELP_DURATION plus 100 ms, so the help animation can end on
        // its own. Ending clears the pending flag and marks the page's help as shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(OpenInBrowserFab.HELP_DURATION + 100));
        assertFalse(fab.getShowHelpPending());
        assertTrue(page.helpShown);

        // Second run: helpShown is reset and the flag is set again, then the animator is
        // cancelled. A cancelled run must leave the flag pending and helpShown false.
        page.helpShown = false;
        fab.setShowHelpPending(true);
        fab.showHelp();
        fab.helpAnimator.cancel();
        assertTrue(fab.getShowHelpPending());
        assertFalse(page.helpShown);
    }
}
