package search;

import android.net.Uri;

import com.android.launcher3.Launcher;
import com.yandex.launches.R;
import com.yandex.launches.data.MarketAppInfo;

import java.util.List;
import java.util.Locale;

import app.home.BingCallbacks;

import utils.Logger;

import net.HttpClient;

import app.prefs.FlagHelper;
import app.prefs.Preference;

import a80.LocaleHelper;

public class BingSearchProvider extends SearchProvider {
    public static final Logger logger = new Logger("BingSearchProvider");

    public BingSearchProvider(Launcher launcher) {
        super(launcher);
    }

    @Override
    public String getName() {
        return "bing";
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public int getLogoRes() {
        return R.drawable.search_logo_bing;
    }

    @Override
    public int getHomeIconRes() {
        return 0;
    }

    @Override
    public void startSearch() {
    }

    @Override
    public String openSearch(String query) {
        Uri.Builder builder = new Uri.Builder();
        Uri uri = builder.scheme("https").authority("www.bing.com").appendPath("search").appendQueryParameter("q", query).build();
        // The useDefaultBrowser preference is read on every call and passed to HttpClient.open,
        // which decides how the page is shown.
        HttpClient.open(launcher, uri, FlagHelper.getBoolean(Preference.useDefaultBrowser));
        return uri.toString();
    }

    @Override
    public SuggestResponse getSuggestions(String query) {
        Locale locale = LocaleHelper.getLocale(launcher);
        String language = locale.getLanguage();
        String country = locale.getCountry();
        Uri.Builder builder = new Uri.Builder();
        Uri uri = builder.scheme("https").authority("api.bing.com").appendPath("osjson.aspx").appendQueryParameter("language", language + '-' + country).appendQueryParameter("query", query.toLowerCase()).build();
        return (SuggestResponse) HttpClient.request(uri.toString(), false, null, BingCallbacks.suggestParser);
    }

    @Override
    public SuggestResponse getMarketSuggestions(String query) {
        return GoogleSearchProvider.loadMarketSuggestions(launcher, query);
    }

    @Override
    public List<MarketAppInfo> searchApps(String query) {
        return YandexSearchProvider.searchApps(launcher, query);
    }
}
