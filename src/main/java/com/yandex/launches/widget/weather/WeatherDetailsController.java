/*
 * Holds one weather details page built from a scroll view: the constructor finds its views and
 * sets up a listener that turns scroll distance into a title alpha. onWeatherData takes new
 * provider data and redraws through updateViews, and createTransitionAnimators builds the move and
 * fade between the widget and the page, setting shown around them.
 */
package com.yandex.launches.widget.weather;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import app.core.GlobalAppState;
import app.prefs.FlagHelper;
import app.prefs.Preference;

import com.airbnb.lottie.LottieAnimationView;
import com.android.launcher3.Launcher;
import com.yandex.launches.R;
import com.yandex.launches.common.util.AnimUtils;
import com.yandex.launches.common.util.ObservableScrollView;
import com.yandex.launches.common.weather.WeatherData;
import com.yandex.launches.common.weather.WeatherInfo;
import com.yandex.launches.common.weather.WeatherProvider;
import com.yandex.launches.widget.weather.animation.RectViewAnimatorTarget;

import anim.ScaleFreeInterpolator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import permissions.PermissionManager;

import utils.AnimationUtils;
import utils.FadeAnimator;

/**
 * One weather details page: its scroll view, its weather and its animations. It shows the
 * provider's weather; a scroll fades the pages' titles.
 */
public class WeatherDetailsController implements WeatherProvider.Listener {
    public final Context context;
    public final ObservableScrollView scrollView;
    public final String title;
    public final VisibilityTracker visibilityTracker = new VisibilityTracker();
    public final List<Animator> animators = new ArrayList<>();
    public AnimatorSet animatorSet;
    public ObservableScrollView.ScrollListener scrollListener;
    public AnimationCache.Listener animationListener;
    public WeatherInfo.Details details = new WeatherInfo.Details();
    /**
     * A fresh object, so the first non-null provider data differs by reference and is taken.
     */
    public WeatherData weatherData = new WeatherData();
    public Object pendingResult;
    public Object cachedResult;
    public Object callback;
    public AsyncTask<?, ?, ?> loadTask;
    public WeatherFooterView footerView;
    public LottieAnimationView animationView;
    public final TextView temperatureView;
    public final TextView conditionView;
    public TextView titleView;
    public WeatherDetailsFragment.AlphaListener parallaxCallback;
    public WeatherProvider weatherProvider;
    public Launcher launcher;
    public int uiState;
    public PermissionManager permissionManager;
    /** True once the page has opened, until it closes. */
    public boolean shown;
    public RectViewAnimatorTarget animatorTarget;

    public WeatherDetailsController(Context context, ObservableScrollView scrollView, String title) {
        this.context = context;
        this.scrollView = scrollView;
        this.title = title;
        // Looked up once in the scroll view; footerView is checked for null before use, so a
        // layout without a footer still works.
        temperatureView = scrollView.findViewById(R.id.weather_temperature);
        conditionView = scrollView.findViewById(R.id.weather_condition);
        footerView = scrollView.findViewById(R.id.weather_footer);
        animationView = scrollView.findViewById(R.id.weather_animation);
        weatherProvider = GlobalAppState.INSTANCE.getWeatherProvider();
        // The titles fade out over the first temperature's height of scroll.
        scrollListener = scrollY -> {
            // Nothing is sent until parallaxCallback is set; this constructor does not register
            // the listener with scrollView.
            if (parallaxCallback != null) {
                // The height is at least 1 so there is no division by zero before layout; for
                // height 200, scrollY 50 gives alpha 0.75 and 200 or more gives 0.
                float height = Math.max(1, temperatureView.getHeight());
                parallaxCallback.onAlphaChanged(1f - Math.min(1f, scrollY / height));
            }
        };
    }

    /** Shows the page's weather, fading it in when animate is set. */
    public void updateViews(boolean animate) {
        // No data is judged by condition alone, not by the whole object.
        if (weatherData.condition == null) {
            temperatureView.setText(R.string.weather_no_data);
            conditionView.setText(null);
        } else {
            boolean fahrenheit = FlagHelper.getBoolean(Preference.weatherFahrenheit);
            // The temperature comes from the provider's forecast, while the city below comes from
            // weatherData.
            WeatherProvider.Forecast forecast = weatherProvider.getForecast(context, fahrenheit);
            temperatureView.setText(context.getString(R.string.weather_temperature, forecast.temperature));
            conditionView.setText(weatherData.city + ", " + forecast.type);
        }
        if (animate) {
            FadeAnimator fade = new FadeAnimator(temperatureView);
            fade.alpha(1f);
            // The view is made transparent just before the fade starts, so the text fades in
            // towards the alpha 1 target.
            temperatureView.setAlpha(0f);
            AnimUtils.start(fade);
        }
    }

    /** Takes the provider's weather if it is new. */
    @Override
    public void onWeatherData() {
        WeatherData data = weatherProvider.weatherManager.data;
        // Compared by reference: the same object delivered again is ignored, and null keeps the
        // old weather shown.
        if (data != null && data != weatherData) {
            weatherData = data;
            // Animates only once the page has opened, so data arriving before or during the
            // opening is shown without a fade.
            updateViews(shown);
            if (footerView != null) {
                footerView.refresh();
            }
        }
    }

    /**
     * The page's move between the widget's rect and its own place (the temperature's), and its
     * fade: in when show is set, out otherwise. The page counts as shown once it has opened.
     */
    public Collection<Animator> createTransitionAnimators(AnimatorSet set, Rect bounds, boolean show) {
        int duration = context.getResources().getInteger(R.integer.config_weatherDetailsTransitionTime);
        List<Animator> list = new ArrayList<>();
        int[] location = new int[2];
        temperatureView.getLocationInWindow(location);
        // Window coordinates, so bounds must be in window coordinates too for the move to line up.
        Rect base = new Rect(location[0], location[1],
                location[0] + temperatureView.getWidth(), location[1] + temperatureView.getHeight());
        animatorTarget = RectViewAnimatorTarget.create(temperatureView, bounds, base);
        // create may return null; then only the fade plays.
        if (animatorTarget != null) {
            // Closing wraps the default interpolator in a ScaleFreeInterpolator; opening uses it
            // directly.
            list.add(animatorTarget.createAnimator(duration, show ? AnimationUtils.defaultInterpolator
                    : new ScaleFreeInterpolator(AnimationUtils.defaultInterpolator)));
        }
        // Both start and end alpha are given, so the fade always runs the full range: 0 to 1
        // opening, 1 to 0 closing.
        ObjectAnimator fade = AnimUtils.ofFloat(scrollView, View.ALPHA.getName(), show ? 0f : 1f, show ? 1f : 0f);
        AnimUtils.setup(fade, 0L, duration, AnimationUtils.defaultInterpolator);
        list.add(fade);
        if (show) {
            // shown turns true only when the whole set ends, so updates during the opening do not
            // animate.
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    shown = true;
                }
            });
        } else {
            // Cleared as soon as the closing animators are built, before they run.
            shown = false;
        }
        return list;
    }

    /** The minus sign's width per thousand of the text size: a negative reading's digits start that far in. */
    public int getTextOffset(boolean negative, int temperature) {
        // Truncated after the float division: a minus 30.5 px wide at a 61 px text size gives 500.
        return negative ? (int) (temperatureView.getPaint().measureText("-") * 1000 / temperatureView.getTextSize()) : 0;
    }
}
