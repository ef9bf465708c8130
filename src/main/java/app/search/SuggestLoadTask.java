/*
 * Callable that runs one of two jobs, chosen by type, and casts both arguments to what that job
 * needs. Type 0 searches apps for a suggest request and returns the MarketAppInfo list found. Any
 * other type treats the arguments as a g_2 and a MasterToken and returns what m on the g_2's s
 * field returns.
 */
package app.search;

import android.util.Log;

import com.yandex.launches.data.MarketAppInfo;
import com.yandex.launches.search.innersuggest.AppsSuggestView;
import com.yandex.passport.internal.LoginProperties;
import com.yandex.passport.internal.MasterToken;
import com.yandex.passport.internal.analytics.AnalyticsFromValue;
import com.yandex.passport.internal.core.accounts.o_2;
import com.yandex.passport.internal.helper.f_2;
import com.yandex.passport.internal.network.exception.b_2;
import com.yandex.passport.internal.network.exception.c_2;
import com.yandex.passport.internal.ui.social.authenticators.g_2;

import java.io.IOException;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

import org.json.JSONException;

import utils.Logger;

import search.SuggestRequest;

public final class SuggestLoadTask implements Callable {
    public final int type;
    public final Object arg1;
    public final Object arg2;

    public SuggestLoadTask(final Object arg1, final Object arg2, final int type) {
        this.type = type;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final Object call() throws o_2, b_2, c_2, IOException, JSONException {
        switch (type) {
            case 0:
                AppsSuggestView.WebLoadTask task = (AppsSuggestView.WebLoadTask) arg1;
                SuggestRequest request = (SuggestRequest) arg2;
                // A null task throws NullPointerException here, before anything is logged or
                // searched.
                Objects.requireNonNull(task);

                Logger logger = AppsSuggestView.LOG;

                Logger.log(Log.DEBUG, logger.tag, "WebLoadTask subtask >> query=%s", request.query, null);
                // The search runs on the calling thread, through the search provider held by the
                // apps view, between the two debug lines.
                final List<MarketAppInfo> marketAppInfos = task.appsSuggestView.searchProvider.searchApps(request.query);

                Logger.log(Log.DEBUG, logger.tag, "WebLoadTask subtask << query=%s", request.query, null);
                return marketAppInfos;
            default:
                final g_2 authenticator = (g_2) arg1;
                final MasterToken masterToken = (MasterToken) arg2;
                final f_2 helper = authenticator.s;
                final LoginProperties loginProperties = authenticator.j;
                // Passes the login properties' d.a value, the master token, and an
                // AnalyticsFromValue built from field l.
                return helper.m(loginProperties.d.a, masterToken, AnalyticsFromValue.s.d(loginProperties.l));
        }
    }
}
