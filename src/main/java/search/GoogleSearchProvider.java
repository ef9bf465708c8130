/*
 * Google search engine that tracks which installed Google app handles web-search intents. The
 * package is looked up at construction and again in onChanged and onUpdated, which this object
 * receives once setActive(true) registers it on the cards EventSource. isAvailable and
 * getSourcePackage both follow that field. startSearch sends the web-search intent to that
 * package, while openSearch opens a google.com results page through HttpClient.
 * loadMarketSuggestions is static, so the Bing and Yandex providers fetch market suggestions the
 * same way.
 */
package search;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import android.util.Log;
import com.android.launcher3.Launcher;
import com.yandex.launches.R;
import com.yandex.launches.data.MarketAppInfo;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

import app.home.GoogleCallbacks;
import app.home.MarketCallbacks;

import utils.Logger;

import app.cards.EventSource;
import app.cards.EventSource.Listener;

import net.HttpClient;

import app.prefs.FlagHelper;
import app.prefs.Preference;

import a80.LocaleHelper;

import app.core.GlobalAppState;

public class GoogleSearchProvider extends SearchProvider implements Listener {
    public static final Logger logger = new Logger("GoogleSearchProvider");

    /**
     * Package of the chosen Google app, or null when none was found. Null makes isAvailable false
     * and makes getSourcePackage fall back to the launcher's own package.
     */
    public String packageName = null;

    public GoogleSearchProvider(Launcher launcher) {
        super(launcher);
        packageName = findGooglePackage(launcher);
    }

    @Override
    public void onChanged() {
        packageName = findGooglePackage(launcher);
    }

    @Override
    public String getName() {
        return "google";
    }

    @Override
    public boolean isAvailable() {
        return packageName != null;
    }

    /** The google app that handles web search, once one is found. */
    @Override
    public String getSourcePackage() {
        String packageName = this.packageName;
        return packageName != null ? packageName : super.getSourcePackage();
    }

    @Override
    public int getLogoRes() {
        return R.drawable.search_logo_google;
    }

    @Override
    public int getHomeIconRes() {
        return 0;
    }

    @Override
    public void startSearch() {
        Intent intent = new Intent("android.speech.action.WEB_SEARCH");
        // The field is read once into a local, so the null check and setPackage see the same value
        // even if a refresh replaces it meanwhile.
        String packageName = this.packageName;
        // Without a known package, the intent is left for the system to resolve to any web-search
        // handler.
        if (packageName != null) {
            intent.setPackage(packageName);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launcher.startActivity(intent);
    }

    @Override
    public String openSearch(String query) {
        Uri.Builder builder = new Uri.Builder();
        Uri uri = builder.scheme("https").authority("www.google.com").appendPath("search").appendQueryParameter("q", query).build();
        // The same browser choice as in the other providers: the useDefaultBrowser preference is
        // passed through to HttpClient.open.
        HttpClient.open(launcher, uri, FlagHelper.getBoolean(Preference.useDefaultBrowser));
        return uri.toString();
    }

    @Override
    public SuggestResponse getSuggestions(String query) {
        Locale locale = LocaleHelper.getLocale(launcher);
        String language = locale.getLanguage();
        String country = locale.getCountry();
        // hl and gl are lowercased here, unlike in loadMarketSuggestions.
        Uri.Builder builder = new Uri.Builder().scheme("https").authority("suggestqueries.google.com").appendPath("complete").appendPath("search").appendQueryParameter("client", "chrome").appendQueryParameter("hl", language.toLowerCase()).appendQueryParameter("gl", country.toLowerCase());
        final Charset charset = StandardCharsets.UTF_8;
        // UTF-8 names both the input and the output encoding.
        Uri uri = builder.appendQueryParameter("ie", charset.name()).appendQueryParameter("oe", charset.name()).appendQueryParameter("q", query).build();
        // With locale en_US, hl=en and gl=us are sent; GoogleCallbacks.suggestParser turns the
        // reply into a SuggestResponse.
        return (SuggestResponse) HttpClient.request(uri.toString(), false, null, GoogleCallbacks.suggestParser);
    }

    public static SuggestResponse loadMarketSuggestions(Context context, String query) {
        Locale locale = LocaleHelper.getLocale(context);
        String language = locale.getLanguage();
        String country = locale.getCountry();
        // For locale en_US this request carries hl=en and gl=US, keeping the country code in its
        // own case, and asks for a JSON reply.
        Uri.Builder builder = new Uri.Builder().scheme("https").authority("market.android.com").appendPath("suggest").appendPath("SuggRequest").appendQueryParameter("json", "1").appendQueryParameter("hl", language).appendQueryParameter("gl", country);
        final Charset charset = StandardCharsets.UTF_8;
        Uri uri = builder.appendQueryParameter("ie", charset.name()).appendQueryParameter("oe", charset.name()).appendQueryParameter("c", "3").appendQueryParameter("query", query).build();
        // MarketCallbacks.suggestParser turns the reply into a SuggestResponse; the Bing, Google
        // and Yandex providers all call this method for market suggestions.
        return (SuggestResponse) HttpClient.request(uri.toString(), false, null, MarketCallbacks.suggestParser);
    }

    @Override
    public SuggestResponse getMarketSuggestions(String query) {
        return GoogleSearchProvider.loadMarketSuggestions(launcher, query);
    }

    @Override
    public List<MarketAppInfo> searchApps(String query) {
        return YandexSearchProvider.searchApps(launcher, query);
    }

    @Override
    public void setActive(boolean active) {
        // The cards source may be null; then neither registration nor removal happens, and
        // onChanged and onUpdated are not wired up by this call.
        EventSource source = GlobalAppState.INSTANCE.cardsSource;
        if (source != null) {
            if (active) {
                source.listeners.add(this, false, "ProgramList");
            } else {
                source.listeners.remove(this);
            }
        }
    }

    /**
     * Asks the PackageManager for activities that take the web-search intent. It keeps the enabled
     * ones whose package name contains "google" and returns the package of the last match, or null
     * when none matches.
     */
    public final String findGooglePackage(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent("android.speech.action.WEB_SEARCH");
        String packageName = this.packageName;
        // Once a package is known, the query is limited to it, so a refresh only confirms that
        // package. If the package lost its enabled handler the result is null, and the next
        // refresh then searches all packages again.
        if (packageName != null) {
            intent.setPackage(packageName);
        }
        String googlePackage = null;
        // the last enabled handler from a google package wins
        for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(intent, 0)) {
            // Null entries and disabled or package-less activities are skipped rather than failing
            // the scan.
            if (resolveInfo != null) {
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                if (activityInfo != null && activityInfo.enabled) {
                    String activityPackage = activityInfo.packageName;
                    if (activityPackage != null && activityPackage.contains("google")) {
                        googlePackage = resolveInfo.activityInfo.packageName;
                    }
                }
            }
        }
        Logger.log(Log.DEBUG, logger.tag, "Found %s google search provider", googlePackage == null ? "no" : googlePackage, null);
        return googlePackage;
    }

    @Override
    public void onKeyChanged(String key) {
    }

    @Override
    public void onUpdated() {
        // An update from the cards source repeats the lookup, so a Google app that was installed,
        // removed or disabled changes isAvailable on the next call.
        packageName = findGooglePackage(launcher);
    }
}
