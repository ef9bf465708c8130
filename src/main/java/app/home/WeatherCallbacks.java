/*
 * Groups callbacks used by the weather widget and the market apps loader behind several
 * interfaces. accept tears a WeatherDetailsController down to fresh state, releasing its
 * animators, task and listeners. parse reads a JSON array of MarketAppInfo from a response stream
 * with Moshi, and c hands out a new bold StyleSpan. f and h check lists, Integers, Doubles and
 * Strings by kind; those two are the only methods that read kind, and cancel does nothing.
 */
package app.home;

import android.animation.AnimatorSet;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.style.StyleSpan;

import com.airbnb.lottie.LottieAnimationView;
import com.yandex.launches.common.util.ObservableScrollView;
import com.yandex.launches.common.weather.WeatherData;
import com.yandex.launches.common.weather.WeatherInfo;
import com.yandex.launches.data.MarketAppInfo;
import com.yandex.launches.util.MoshiUtils;
import com.yandex.launches.widget.weather.AnimationCache;
import com.yandex.launches.widget.weather.HomescreenWidgetController;
import com.yandex.launches.widget.weather.WeatherDetailsController;
import com.yandex.launches.widget.weather.WeatherFooterView;

import java.io.InputStream;
import java.util.List;

import org.json.JSONObject;

import common.Consumer;
import utils.Logger;
import market.MarketAppsLoader;
import net.HttpClient;
import app.home.f_2;
import app.home.k5_2;
import app.home.l4_2;
import app.home.n4_2;
import app.home.o4_2;
import app.home.q4_2;
import app.home.y4_2;

/**
 * Shared validators and callbacks; {@link #kind} selects the behaviour of each instance.
 */
public final class WeatherCallbacks implements ed.z_2, ed.m_2, HttpClient.ResponseParser, Consumer, et.g_2.a_2.a_3, zd.a_2, v20.a_2 {
    public static final WeatherCallbacks resetRuleA = new WeatherCallbacks(0);
    public static final WeatherCallbacks resetRuleB = new WeatherCallbacks(1);
    public static final WeatherCallbacks resetRuleC = new WeatherCallbacks(2);
    public static final WeatherCallbacks resetRuleD = new WeatherCallbacks(4);
    public static final WeatherCallbacks resetRuleE = new WeatherCallbacks(5);
    public static final WeatherCallbacks resetRuleF = new WeatherCallbacks(6);
    public static final WeatherCallbacks resetRuleG = new WeatherCallbacks(7);
    public static final WeatherCallbacks resetRuleH = new WeatherCallbacks(8);
    public static final WeatherCallbacks resetRuleI = new WeatherCallbacks(9);
    public static final WeatherCallbacks resetRuleJ = new WeatherCallbacks(10);
    public static final WeatherCallbacks resetRuleK = new WeatherCallbacks(11);
    public static final WeatherCallbacks resetRuleL = new WeatherCallbacks(12);
    public static final WeatherCallbacks resetRuleM = new WeatherCallbacks(13);
    public static final WeatherCallbacks resetRuleN = new WeatherCallbacks(14);
    public static final WeatherCallbacks resetRuleO = new WeatherCallbacks(15);
    public static final WeatherCallbacks resetRuleP = new WeatherCallbacks(16);
    public static final WeatherCallbacks resetRuleQ = new WeatherCallbacks(17);
    public static final WeatherCallbacks resetRuleR = new WeatherCallbacks(18);
    public static final WeatherCallbacks resetRuleS = new WeatherCallbacks(19);
    /**
     * Only f and h branch on kind; accept, c, parse and cancel act the same for every instance.
     */
    public final int kind;

    public WeatherCallbacks(int kind) {
        this.kind = kind;
    }

    /** Resets the weather details controller to its initial state. */
    @Override
    public void accept(Object value) {
        // value must be a non-null WeatherDetailsController, and visibilityTracker and scrollView
        // are used without null checks, so both must be set before this runs.
        WeatherDetailsController weatherDetailsController = (WeatherDetailsController) value;
        // Visibility is reported first, while the controller's fields still hold their current
        // values.
        weatherDetailsController.visibilityTracker.setVisible(weatherDetailsController, false);
        AnimatorSet animatorSet = weatherDetailsController.animatorSet;
        // The null check plus setting the field to null means a second accept on the same
        // controller skips this step instead of cancelling a finished set again.
        if (animatorSet != null) {
            animatorSet.cancel();
            weatherDetailsController.animatorSet = null;
        }
        // Individual animators are dropped only after the set that may still be running them has
        // been cancelled.
        weatherDetailsController.animators.clear();
        // The scroll position returns to 0 while scrollListener is still in listeners, and the
        // listener is removed only afterwards; keep this order in mind when reordering.
        weatherDetailsController.scrollView.setScrollY(0);
        ObservableScrollView observableScrollView = weatherDetailsController.scrollView;
        ObservableScrollView.ScrollListener scrollListener = weatherDetailsController.scrollListener;
        observableScrollView.listeners.remove(scrollListener);
        // Fresh empty Details and WeatherData objects replace the old ones, rather than null, so
        // the fields stay non-null after a reset.
        weatherDetailsController.details = new WeatherInfo.Details();
        weatherDetailsController.weatherData = new WeatherData();
        weatherDetailsController.pendingResult = null;
        // cancel(true) lets AsyncTask interrupt the worker thread if the task is running, and a
        // cancelled task gets onCancelled instead of onPostExecute, so its result is not
        // delivered.
        AsyncTask asyncTask = weatherDetailsController.loadTask;
        if (asyncTask != null) {
            asyncTask.cancel(true);
            weatherDetailsController.loadTask = null;
        }
        weatherDetailsController.cachedResult = null;
        weatherDetailsController.callback = null;
        // The cache comes from a static getter and is shared, so only this controller's own
        // listener is removed and other listeners remain.
        AnimationCache animationCache = HomescreenWidgetController.getAnimationCache();
        AnimationCache.Listener animationListener = weatherDetailsController.animationListener;
        animationCache.listeners.remove(animationListener);
        // footerView and animationView may be null, so each is stopped only when present.
        WeatherFooterView weatherFooterView = weatherDetailsController.footerView;
        if (weatherFooterView != null) {
            weatherFooterView.stopAnimation();
        }
        LottieAnimationView lottieAnimationView = weatherDetailsController.animationView;
        if (lottieAnimationView != null) {
            // Repeat count 0 plays the animation once, and progress 0 rewinds it to its first
            // frame before the animation is cancelled.
            lottieAnimationView.setRepeatCount(0);
            weatherDetailsController.animationView.setProgress(0.0f);
            weatherDetailsController.animationView.cancelAnimation();
        }
    }

    /**
     * A new span is built on each call because one span object marks only one range within a
     * Spannable.
     */
    @Override
    public Object c() {
        return new StyleSpan(Typeface.BOLD);
    }

    @Override
    public Object parse(InputStream inputStream, int code) {
        // The response code is ignored: the result depends only on the stream, and the Logger read
        // has no effect.
        Logger logger = MarketAppsLoader.logger;
        return MoshiUtils.fromJsonArray(inputStream, MarketAppInfo.class);
    }

    @Override
    public boolean f(List list) {
        // Kinds 1, 8 and the default all return list.size() >= 1, so an empty list gives false
        // whatever kind is.
        switch (this.kind) {
            case 1: {
                f_2 companion = l4_2.I;
                return list.size() >= 1;
            }
            case 8: {
                f_2 companion = o4_2.Y;
                return list.size() >= 1;
            }
            default: {
                o4_2.i1_2.f_2 companion = o4_2.i1_2.e_4;
                return list.size() >= 1;
            }
        }
    }

    @Override
    public boolean h(Object value) {
        switch (this.kind) {
            case 0: {
                int intValue = (Integer) value;
                f_2 companion = l4_2.I;
                return intValue >= 0;
            }
            case 2: {
                int intValue = (Integer) value;
                l4_2.m0_2.x companion = l4_2.m0_2.r_3;
                return intValue >= 0;
            }
            case 3: {
                // Inclusive range check, as in the other Double cases: 1.0 passes, 1.01 fails, and
                // NaN fails because comparisons with NaN are false.
                double doubleValue = (Double) value;
                n4_2.k_2 companion = n4_2.Y;
                return doubleValue >= 0.0 && doubleValue <= 1.0;
            }
            case 4: {
                int intValue = (Integer) value;
                n4_2.k_2 companion = n4_2.Y;
                return intValue >= 0;
            }
            case 5: {
                int intValue = (Integer) value;
                n4_2.o_2.f_2 companion = n4_2.o_2.m;
                return intValue >= 0;
            }
            case 6: {
                int intValue = (Integer) value;
                f_2 companion = o4_2.Y;
                return intValue >= 0;
            }
            case 7: {
                int intValue = (Integer) value;
                f_2 companion = o4_2.Y;
                return intValue >= 0;
            }
            // Kind 10 is strictly positive, unlike the other Integer branches: 0 gives false and 1
            // gives true.
            case 10: {
                int intValue = (Integer) value;
                o4_2.k1_2.r_2 companion = o4_2.k1_2.m_3;
                return intValue > 0;
            }
            case 11: {
                String str = (String) value;
                q4_2 companion = q4_2.h_3;
                return str.length() >= 1;
            }
            case 12: {
                int intValue = (Integer) value;
                y4_2 companion = y4_2.i_3;
                return intValue >= 0;
            }
            case 13: {
                String str = (String) value;
                return str.length() >= 1;
            }
            // Kinds 1, 8, 9 and 14 to 19 land here and must be given a String. Reading k5_2.a_5
            // does not change the result, so "" gives false and "x" gives true.
            default: {
                String str = (String) value;
                kotlin.jvm.functions.Function3<String, JSONObject, ed.o_2, String> reader = k5_2.a_5;
                return str.length() >= 1;
            }
        }
    }

    /**
     * No state is kept, so calling this repeatedly changes nothing in the instance.
     */
    @Override
    public void cancel() {
        // Nothing to cancel.
        v20.a_2 noop = v20.b_2.a;
    }
}
