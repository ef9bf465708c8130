/*
 * Yandex search engine that can open a query in three ways, tried in this order by openSearch. The
 * first is a prerender session, used when a Prerender.Factory other than NONE was supplied. The
 * second is the in-app SeamlessSearchActivity, used when seamless search is enabled. The last is a
 * browser picked by openWithPreferredBrowser. The static helpers build the touch-search address
 * from region, clid, uuid and device id, wrapping it in a regional redirect where the static
 * tables have one. The prerender session is created lazily by prefetch or openSearch and is shared
 * between them until openSearch consumes it or setActive(false) stops it.
 */
package search;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Pair;

import c.StringConcat;

import com.android.launcher3.Launcher;
import com.yandex.launches.R;
import com.yandex.launches.data.MarketAppInfo;
import com.yandex.launches.seamlesssearch.SeamlessSearchActivity;
import com.yandex.launches.statistics.Statistics;

import app.events.SourceHelper;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import app.home.WeatherCallbacks;
import app.home.YandexCallbacks;

import no.RemoteConfig;

import androidx.collection.SimpleArrayMap;

import qn.ActivityUtils;
import qn.Browsers;
import qn.DeviceFlags;
import utils.Logger;
import qn.SearchAppHelper;
import utils.StringUtils;

import app.reporting.Reporter;

import up.ShortcutManager;
import up.ShortcutRequest;

import km.Prerender;

import app.tracing.RotationToken;
import app.tracing.TraceRegistry;

import app.seamless.SeamlessSession;

import app.core.GlobalAppState;

import app.prefs.FlagHelper;
import app.prefs.Preference;

import app.settings.ApiUrls;

import xo.ClidHolder;

import a80.LocaleHelper;

import net.HttpClient;

public class YandexSearchProvider extends SearchProvider {

    /**
     * The two addresses openWithPreferredBrowser chooses between: fallbackUri when the chosen
     * browser supports seamless search on an unrestricted device, primaryUri otherwise.
     */
    public static class SearchUris {
        public final Uri fallbackUri;
        public final Uri primaryUri;

        public SearchUris(Uri primaryUri, Uri fallbackUri) {
            this.primaryUri = primaryUri;
            this.fallbackUri = fallbackUri;
        }
    }

    public static final Logger logger = new Logger("YandexSearchProvider");
    /**
     * Created on demand with the current clid, fed by prefetch, and set back to null by openSearch
     * after prerendering, so the next query starts a new session.
     */
    public Prerender.Factory.Session prerenderSession;
    public final Prerender.Factory prerenderFactory;
    /**
     * Lower-case region code mapped to a search host; only "tr" has an entry, and every other
     * region searches on yandex.ru.
     */
    public static final SimpleArrayMap<String, String> searchHostByRegion = new SimpleArrayMap<>(1);
    public final ShortcutManager shortcutManager;
    /**
     * Lower-case region code mapped to a redirect host. Regions found here ("ru" and "tr") have
     * their search address wrapped in a redirect that carries the uuid.
     */
    public static final SimpleArrayMap<String, String> redirectHostByRegion = new SimpleArrayMap<>(2);
    /**
     * The same Launcher as the inherited field; startSearch uses it to check the overlay state and
     * to find the event source.
     */
    public final Launcher launcher2;

    public static List<MarketAppInfo> searchApps(Context context, String query) {
        // A builder holding only the query parameter yields an encoded "?query=..." string, so the
        // query "maps" leads to <base url>/api/v2/search_apps/?query=maps.
        Uri uri = new Uri.Builder().appendQueryParameter("query", query).build();
        String url = StringConcat.join(ApiUrls.INSTANCE.getBaseUrl(context), "/api/v2/search_apps/").append(uri).toString();
        SimpleArrayMap<String, String> simpleMap = new SimpleArrayMap<>();
        // The map filled by HttpClient.fillCookies is passed along with the request;
        // WeatherCallbacks.resetRuleO parses the reply into the returned list.
        HttpClient.fillCookies(context, simpleMap, false);
        return (ArrayList) HttpClient.request(url, false, simpleMap, WeatherCallbacks.resetRuleO);
    }

    public static Uri toAppOpenUri(Uri uri) throws UnsupportedEncodingException {
        String scheme = uri.getScheme();
        // Only http and https addresses are wrapped; any other scheme, or a null scheme, gives
        // null.
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            return null;
        }
        return new Uri.Builder().scheme("ya-search-app-open").appendPath("/").appendQueryParameter("uri", uri.toString()).build();
    }

    public YandexSearchProvider(Launcher activity, ShortcutManager shortcutManager, Prerender.Factory prerenderFactory) {
        super(activity);
        this.shortcutManager = shortcutManager;
        launcher2 = activity;
        this.prerenderFactory = prerenderFactory;
    }

    @Override
    public String getName() {
        return "yandex";
    }

    @Override
    public boolean isAvailable() {
        return FlagHelper.getBoolean(Preference.showAliceIcon);
    }

    @Override
    public int getLogoRes() {
        int logoRes = R.drawable.search_logo_yandex_en_colored;
        if (SearchAppHelper.isRussia(launcher)) {
            logoRes = R.drawable.search_logo_yandex_ru_colored;
        }
        return logoRes;
    }

    @Override
    public int getHomeIconRes() {
        int iconRes = R.drawable.ic_search_yandex_home_en_colored;
        if (SearchAppHelper.isRussia(launcher)) {
            iconRes = R.drawable.ic_search_yandex_home_ru_colored;
        }
        return iconRes;
    }

    @Override
    public void startSearch() {
        // Inside the overlay both position and source are "shtorka"; on the home screen the
        // position is "homescreen_top" and the source comes from SourceHelper.
        String position = "shtorka";
        String source;
        if (!launcher2.isInOverlay()) {
            source = SourceHelper.getSource(launcher2);
            position = "homescreen_top";
        } else {
            source = "shtorka";
        }
        ShortcutRequest request = new ShortcutRequest();
        request.position = position;
        request.source = source;
        request.showKeyboard = true;
        shortcutManager.show(request);
    }

    @Override
    public String openSearch(String query) {
        Prerender.Factory factory = prerenderFactory;
        // While a prerender factory is present, the other two paths are never taken.
        if (factory != Prerender.Factory.NONE) {
            if (prerenderSession == null) {
                prerenderSession = factory.create(launcher, ClidHolder.instance.getClid());
            }
            // A null query still creates and then drops the session without prerendering anything.
            if (query != null) {
                prerenderSession.prerender(query);
            }
            this.prerenderSession = null;
            // The prerender path returns this marker instead of a real address.
            return "searchapp://prerendered";
        }
        if (YandexSearchProvider.isSeamlessSearchEnabled()) {
            Launcher activity = launcher;
            // The seamless path opens the plain touch-search address; the viewport fallback is
            // used only on the browser path.
            return openSeamlessSearch(activity, YandexSearchProvider.openSearchUrlUri(activity, query, null));
        }
        return YandexSearchProvider.openSearchUrl(launcher, query).toString();
    }

    @Override
    public void prefetch(String query) {
        Prerender.Factory factory = prerenderFactory;
        // Prefetch creates the session lazily in the same way as openSearch and only updates it,
        // so the session survives until a query is opened.
        if (factory != Prerender.Factory.NONE) {
            if (prerenderSession == null) {
                prerenderSession = factory.create(launcher, ClidHolder.instance.getClid());
            }
            prerenderSession.update(query);
        }
    }

    @Override
    public SuggestResponse getSuggestions(String query) {
        final Locale locale = LocaleHelper.getLocale(launcher);
        Uri.Builder builder = new Uri.Builder();
        // The query goes in "part" and the locale as language-country, e.g. lang=ru-RU for ru_RU;
        // YandexCallbacks.suggestParser reads the reply.
        final Uri uri = builder.scheme("https").authority("api.browser.yandex.ru").appendPath("suggest").appendPath("get").appendQueryParameter("app_platform", "android").appendQueryParameter("part", query).appendQueryParameter("lang", locale.getLanguage() + '-' + locale.getCountry()).build();
        return (SuggestResponse) HttpClient.request(uri.toString(), false, null, YandexCallbacks.suggestParser);
    }

    @Override
    public SuggestResponse getMarketSuggestions(String query) {
        return GoogleSearchProvider.loadMarketSuggestions(launcher, query);
    }

    @Override
    public List<MarketAppInfo> searchApps(String query) {
        return searchApps(launcher, query);
    }

    @Override
    public void setActive(boolean active) {
        // Only deactivation acts: the session is stopped but kept, so a later prefetch or
        // openSearch reuses the stopped object.
        if (!active) {
            Prerender.Factory.Session session = prerenderSession;
            if (session != null) {
                session.stop();
            }
        }
    }

    public static boolean isYandexSearchSelected() {
        return FlagHelper.getEnum(Preference.searchEnginePreference, app.settings.SearchProvider.class) == app.settings.SearchProvider.YANDEX;
    }

    public static boolean isSeamlessSearchEnabled() {
        // Restricted devices never use seamless search, whatever the preference says.
        return FlagHelper.getBoolean(Preference.seamlessSearch) && !DeviceFlags.restricted;
    }

    public static String openSeamlessSearch(Context context, Uri searchUri) {
        // The cookie extra is null when there is no current SeamlessSession.
        Intent intent = new Intent(context, SeamlessSearchActivity.class).setDataAndNormalize(searchUri).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        final SeamlessSession current = SeamlessSession.current;
        // Outdated cookies are renewed for the next page.
        app.seamless.SeamlessCookies.get(context).renewCookies();
        context.startActivity(intent.putExtra("cookie_holder", current != null ? current.cookie : null));
        // The trace token is started only after the activity has been launched, and the returned
        // string is the address that was opened.
        TraceRegistry.RotationTokenStore.start(RotationToken.WEB_SEAMLESS_SEARCH_OPEN);
        return searchUri.toString();
    }

    /**
     * Collects region, uuid, clid and device id, builds the touch-search address as the primary
     * choice, and hands both addresses to openWithPreferredBrowser.
     */
    public static Uri openSearchUrl(Context context, String query) {
        final String region = GlobalAppState.INSTANCE.regionProvider.getCurrentRegion().code;
        final String uuid = Reporter.getUuid(context.getApplicationContext());
        final String clid = ClidHolder.instance.getClid();
        final Uri searchUri = buildTouchSearchUri(query, region, clid, uuid, Reporter.getDeviceId(context.getApplicationContext()));
        // The viewport address serves as the fallback for browsers with seamless support.
        return openWithPreferredBrowser(context, new SearchUris(searchUri, buildViewportUri(query, clid)), null);
    }

    /**
     * Builds the same touch-search address as openSearchUrl without opening anything; the seamless
     * path passes it to openSeamlessSearch.
     */
    public static Uri openSearchUrlUri(Context context, String query, String prefix) {
        final String region = GlobalAppState.INSTANCE.regionProvider.getCurrentRegion().code;
        final String uuid = Reporter.getUuid(context.getApplicationContext());
        return buildTouchSearchUri(query, region, ClidHolder.instance.getClid(), uuid, Reporter.getDeviceId(context.getApplicationContext()));
    }

    public static Uri openWithPreferredBrowser(Context context, SearchUris uris, String prefix) {
        // A browser equal to one built from the prefix is taken from the installed list first;
        // only when none matches is the preference chain below consulted.
        Browsers.Browser requested = new Browsers.Browser(prefix, false);
        ArrayList<Browsers.Browser> browsers = Browsers.getBrowsers(context, true, false);
        Browsers.Browser searchApp = null;
        if (browsers.contains(requested)) {
            searchApp = browsers.get(browsers.indexOf(requested));
        }
        if (searchApp == null) {
            // user setting first, then remote config, then the default setting
            String browserPackage = FlagHelper.getString(Preference.debugDefaultBrowser);
            if (browserPackage == null) {
                GlobalAppState state = GlobalAppState.INSTANCE;
                RemoteConfig remoteConfig = state != null ? state.remoteConfig : null;
                if (remoteConfig != null) {
                    browserPackage = remoteConfig.getString("shtorka_browser", null);
                }
            }
            if (browserPackage == null) {
                browserPackage = FlagHelper.getString(Preference.defaultBrowser);
            }
            // The value "default" skips picking a browser, so the search falls through to
            // HttpClient.open with the primary address.
            if (!browserPackage.equals("default")) {
                for (Browsers.Browser browser : browsers) {
                    if (browser.packageName.equals(browserPackage)) {
                        searchApp = browser;
                        break;
                    }
                }
                // no match: fall back to the first known browser
                if (searchApp == null && browsers.size() > 0) {
                    searchApp = browsers.get(0);
                }
            }
        }
        if (searchApp != null) {
            boolean seamless = searchApp.supportsSeamless && !DeviceFlags.restricted;
            // fallbackUri is used only when both conditions hold. Otherwise primaryUri is used.
            final Uri uri = seamless ? uris.fallbackUri : uris.primaryUri;
            if (uri != null) {
                String browserPackage = searchApp.packageName;
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.setData(HttpClient.normalizeUri(uri));
                ArrayList<ResolveInfo> handlers = new ArrayList<>();
                handlers.addAll(Browsers.queryHandlers(context, "http://"));
                handlers.addAll(Browsers.queryHandlers(context, "ya-search-app-open://"));
                ResolveInfo info = Browsers.findByPackage(handlers, browserPackage);
                Browsers.logger.d("getBrowserByPackageName: " + info);
                ComponentName name = null;
                if (info != null) {
                    ActivityInfo activityInfo = info.activityInfo;
                    name = new ComponentName(activityInfo.packageName, activityInfo.name);
                }
                // When the chosen browser is not among those handlers, the intent stays
                // unrestricted and the system resolves it.
                if (name != null) {
                    intent.setPackage(name.getPackageName());
                }
                ActivityUtils.startActivitySafely(context, intent);
                // The opened address is returned; the event is logged with the browser's package
                // name.
                Statistics.logEvent(341, 0, searchApp.packageName);
                return uri;
            }
        }
        // Reached when no browser was picked, or when the chosen address is null; then the primary
        // address opens through HttpClient with the useDefaultBrowser preference.
        final Uri primaryUri = uris.primaryUri;
        HttpClient.open(context, primaryUri, FlagHelper.getBoolean(Preference.useDefaultBrowser));
        return primaryUri;
    }

    public static Uri buildViewportUri(String query, String clid) {
        // The query is encoded twice: "a b" becomes text=a%20b inside the viewport address, which
        // is then encoded whole, giving uri=viewport%3A%2F%2F%3Ftext%3Da%2520b; clid is encoded as
        // well.
        return Uri.parse(String.format("ya-search-app-open://?clid=%s&uri=%s", Uri.encode(clid), Uri.encode("viewport://?text=" + Uri.encode(query))));
    }

    static {
        // The tables are filled once when the class loads, before any address is built.
        redirectHostByRegion.put("ru", "clck.yandex.ru");
        redirectHostByRegion.put("tr", "clck.yandex.com.tr");
        searchHostByRegion.put("tr", "yandex.com.tr");
    }

    public static Uri buildTouchSearchUri(String text, String regionUppercase, String clid, String uuid, String providerId) {
        Uri.Builder builder = new Uri.Builder().scheme("https");
        // A region without an entry falls back to yandex.ru. The table is keyed in lower case.
        String host = regionUppercase == null ? null : searchHostByRegion.get(regionUppercase.toLowerCase());
        Uri.Builder uriBuilder = builder.authority(host == null ? "yandex.ru" : host).appendPath("search").appendPath("touch").appendQueryParameter("text", text);
        // clid and did are added only when not blank, so a missing value leaves out the parameter
        // rather than sending it empty.
        if (!StringUtils.isBlank(clid)) {
            uriBuilder.appendQueryParameter("clid", clid);
        }
        uriBuilder.appendQueryParameter("app_id", "YOUR_APP_ID");
        if (!StringUtils.isBlank(providerId)) {
            uriBuilder.appendQueryParameter("did", providerId);
        }
        Uri uri = uriBuilder.build();
        if (!StringUtils.isEmpty(uuid) && !StringUtils.isEmpty(regionUppercase)) {
            String redirectHost = redirectHostByRegion.get(regionUppercase.toLowerCase());
            if (redirectHost != null) {
                // wrap the search uri into a redirect that carries the uuid
                LinkedList<Pair<String, String>> params = new LinkedList<>();
                params.add(new Pair<>("uuid", uuid));
                Uri.Builder redirect = new Uri.Builder();
                redirect.scheme("https").authority(redirectHost).appendEncodedPath("redir");
                for (Pair<String, String> pair : params) {
                    // Each pair becomes a raw path segment such as "uuid=<uuid>", appended without
                    // further encoding.
                    redirect.appendEncodedPath(pair.first + "=" + pair.second);
                }
                redirect.appendEncodedPath(StringUtils.format("*%s", uri.toString()));
                uri = redirect.build();
            }
        }
        return uri;
    }
}
