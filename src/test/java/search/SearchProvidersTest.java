/*
 * Exercises the Bing, Google and Yandex search providers against a Robolectric Launcher. Each
 * openSearch returns the address it opened and also starts an activity, which nextStarted takes
 * from the launcher's shadow. install registers fake browsing apps in the shadow package manager
 * so the Yandex provider has packages to choose from. A LocalServer answers the app search.
 */
package search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import app.prefs.FlagHelper;
import app.prefs.Preference;
import app.settings.LocalServer;

import com.android.launcher3.Launcher;
import com.yandex.launches.data.MarketAppInfo;

import java.util.List;

import km.Prerender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import up.ShortcutManager;

@RunWith(RobolectricTestRunner.class)
public class SearchProvidersTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own Launcher, and
     * started intents queue on that Launcher's shadow.
     */
    private final Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();

    private Intent nextStarted() {
        // getNextStartedActivity removes the intent it returns. Each call therefore reads the next
        // start in order, and the same start cannot be read twice.
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void openSearchOpensTheEnginesAddressForTheQuery() {
        // The space in "a b" is encoded as %20, not +, and the returned string equals the data Uri
        // of the started intent.
        assertEquals("https://www.bing.com/search?q=a%20b", new BingSearchProvider(launcher).openSearch("a b"));
        assertEquals(Uri.parse("https://www.bing.com/search?q=a%20b"), nextStarted().getData());
        assertEquals("https://www.google.com/search?q=cats", new GoogleSearchProvider(launcher).openSearch("cats"));
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());

        String opened = new YandexSearchProvider(launcher, new ShortcutManager(), Prerender.Factory.NONE).openSearch("cats");
        Uri uri = Uri.parse(opened);
        // Only the host, the path and the text parameter are checked, so other query parameters
        // are free to vary.
        assertEquals("yandex.ru", uri.getHost());
        assertEquals("/search/touch", uri.getPath());
        assertEquals("cats", uri.getQueryParameter("text"));
        assertEquals(uri, nextStarted().getData());
    }

    /** An installed app whose activity opens addresses of the schemes. */
    private void install(String packageName, String... schemes) {
        // The activity is named after the package plus .Main. addActivityIfNotPresent leaves an
        // activity that is already registered as it is.
        ComponentName activity = new ComponentName(packageName, packageName + ".Main");
        shadowOf(launcher.getPackageManager()).addActivityIfNotPresent(activity);
        // A VIEW filter with the DEFAULT and BROWSABLE categories, with one data scheme added for
        // each argument, for example http and ya-search-app-open.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        for (String scheme : schemes) {
            filter.addDataScheme(scheme);
        }
        shadowOf(launcher.getPackageManager()).addIntentFilterForActivity(activity, filter);
    }

    @Test
    public void aBrowserGetsTheWebAddressAndOneOpeningTheSearchAppsSchemeItsAddress() {
        // While com.browser is the only app that opens http, the intent is pinned to that package
        // and carries the yandex.ru web address.
        install("com.browser", "http");
        YandexSearchProvider provider = new YandexSearchProvider(launcher, new ShortcutManager(), Prerender.Factory.NONE);
        String opened = provider.openSearch("cats");
        Intent search = nextStarted();
        assertEquals(Uri.parse(opened), search.getData());
        assertEquals("yandex.ru", search.getData().getHost());
        assertEquals("com.browser", search.getPackage());

        install("com.searchapp", "http", "ya-search-app-open");
        // Once the debug default browser names com.searchapp, which also handles
        // ya-search-app-open, the provider opens that scheme and targets that package.
        FlagHelper.setString(Preference.debugDefaultBrowser, "com.searchapp");
        assertEquals("ya-search-app-open", Uri.parse(provider.openSearch("cats")).getScheme());
        assertEquals("com.searchapp", nextStarted().getPackage());
    }

    @Test
    public void yandexOpenSearchGoesToThePrerenderedPageWhenTheSearchAppIsThere() {
        final Prerender.Factory.Session session = new Prerender.Factory.Session();
        // The factory ignores its context and clid and always returns this one session, so the
        // test can read what the provider did with it.
        YandexSearchProvider provider = new YandexSearchProvider(launcher, new ShortcutManager(), (Context context, String clid) -> session);
        provider.prefetch("ca");
        assertEquals("searchapp://prerendered", provider.openSearch("cats"));
        assertEquals("ca", session.pending);
        assertEquals(List.of("cats"), session.prerendered);
    }

    @Test
    public void touchSearchAddressFollowsTheRegion() throws Exception {
        // For RU, the touch search address is wrapped in a clck.yandex.ru redirect that carries
        // uuid u1. The inner address carries clid 123 and did d1.
        assertEquals("https://clck.yandex.ru/redir/uuid=u1/*https://yandex.ru/search/touch?text=cats&clid=123&app_id=YOUR_APP_ID&did=d1",
                YandexSearchProvider.buildTouchSearchUri("cats", "RU", "123", "u1", "d1").toString());
        // For TR with an empty uuid, the host is yandex.com.tr itself and not the redirect host.
        assertEquals("yandex.com.tr", YandexSearchProvider.buildTouchSearchUri("cats", "TR", " ", "", "").getHost());
        // An ftp address has no app-open form, so the result is null.
        assertEquals(null, YandexSearchProvider.toAppOpenUri(Uri.parse("ftp://x")));
    }

    @Test
    public void startSearchHandsOverToTheVoiceSearchOrTheSearchApp() {
        new GoogleSearchProvider(launcher).startSearch();
        Intent voice = nextStarted();
        assertEquals("android.speech.action.WEB_SEARCH", voice.getAction());
        // The Google provider starts the voice web search action with FLAG_ACTIVITY_NEW_TASK set.
        assertTrue((voice.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        ShortcutManager shortcuts = new ShortcutManager();
        new YandexSearchProvider(launcher, shortcuts, Prerender.Factory.NONE).startSearch();
        // The Yandex provider records one shortcut showing, with position homescreen_top, source
        // homescreen and the keyboard requested.
        assertEquals("homescreen_top", shortcuts.shown.get(0).position);
        assertEquals("homescreen", shortcuts.shown.get(0).source);
        assertTrue(shortcuts.shown.get(0).showKeyboard);
    }

    @Test
    public void storeAppsComeFromTheAppsServer() throws Exception {
        LocalServer server = new LocalServer();
        try {
            // The server maps the full path with its query to a body. The package_name in that
            // body is what getPackageName returns.
            server.bodies.put("/api/v2/search_apps/?query=maps", "[{\"package_name\":\"com.maps\",\"title\":\"Maps\",\"rating\":4.5}]");
            List<MarketAppInfo> apps = new BingSearchProvider(launcher).searchApps("maps");
            assertEquals("com.maps", apps.get(0).getPackageName());
        } finally {
            // Stopping in finally means the server never outlives a test whose assertion failed.
            server.stop();
        }
    }
}
