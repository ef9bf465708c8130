/*
 * Drives the home weather widget: bind attaches a TextView, registers with the provider and shows
 * the current reading, and each onWeatherData writes the temperature or an empty text. A details
 * page kept in the global controller's cachedPage is handed to pageCallback, and the widget fades
 * during the details' transition.
 */
package com.yandex.launches.widget.weather;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.alarm.AlarmHandler;
import app.core.GlobalAppState;
import app.prefs.FlagHelper;
import app.prefs.Preference;
import app.theme.Theme;

import com.android.launcher3.Launcher;
import com.yandex.launches.R;
import com.yandex.launches.common.util.AnimUtils;
import com.yandex.launches.common.weather.WeatherProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import transition.TransitionBounds;
import utils.AnimationUtils;
import utils.Callback;

/**
 * Controls the home-screen weather widget: it shows the temperature, and a tap opens the weather
 * details. It keeps the details page for the next opening, bound to the launcher by pageCallback.
 */
public class HomescreenWidgetController implements WeatherProvider.Listener {
    /**
     * Static, so every controller shares one cache.
     */
    private static final AnimationCache animationCache = new AnimationCache();
    public final Context context;
    public final AlarmHandler alarmHandler;
    public WeatherProvider weatherProvider;
    public Theme theme;
    public TextView widgetView;
    public WeatherDetailsController cachedPage;
    public Callback pageCallback;

    public HomescreenWidgetController(Context context, AlarmHandler alarmHandler, WeatherProvider weatherProvider) {
        this.context = context;
        this.alarmHandler = alarmHandler;
        this.weatherProvider = weatherProvider;
    }

    public static AnimationCache getAnimationCache() {
        return animationCache;
    }

    public static WeatherDetailsController getCachedPage() {
        // Reads the page of the controller GlobalAppState holds, whichever instance that is.
        return GlobalAppState.INSTANCE.getWidgetController().cachedPage;
    }

    /** Keeps the page for the next opening and has it bound to the launcher. */
    public static void setPageCache(WeatherDetailsController page) {
        HomescreenWidgetController controller = GlobalAppState.INSTANCE.getWidgetController();
        controller.cachedPage = page;
        // A null page only clears the cache; with no pageCallback set the page is kept but not
        // passed on here.
        if (page != null && controller.pageCallback != null) {
            controller.pageCallback.updateWeatherView(page);
        }
    }

    public void applyTheme(Theme theme) {
        this.theme = theme;
    }

    public void setWeatherProvider(WeatherProvider weatherProvider) {
        this.weatherProvider = weatherProvider;
    }

    /** Shows the weather on the launcher's widget view, which opens the details when tapped. */
    public void bind(Launcher launcher, TextView widget) {
        widgetView = widget;
        // The method reference keeps the launcher alive for as long as the widget holds the
        // listener.
        widget.setOnClickListener(launcher::openWeatherDetails);
        // Registered before the immediate refresh, so data arriving from here on also reaches the
        // view.
        weatherProvider.addListener(this, false);
        // Shows the current state at once instead of waiting for the provider's next callback.
        onWeatherData();
    }

    @Override
    public void onWeatherData() {
        // bind must have run first, as widgetView is used without a check.
        if (weatherProvider.weatherManager.data == null) {
            widgetView.setText(R.string.weather_widget_empty);
        } else {
            // The Fahrenheit preference is read on each update, so a changed setting shows at the
            // next callback.
            WeatherProvider.Forecast forecast = weatherProvider.getForecast(context, FlagHelper.getBoolean(Preference.weatherFahrenheit));
            widgetView.setText(context.getString(R.string.weather_temperature, forecast.temperature));
        }
    }

    /**
     * The widget's part of the details' transition: it fades out while they open and back in
     * while they close. Without bounds there is nothing to hand over, and no animator.
     */
    public Collection<Animator> createWidgetTransitionAnimators(AnimatorSet set, boolean show, TransitionBounds bounds) {
        List<Animator> animators = new ArrayList<>();
        // With either missing the list is empty, so callers can add the result to a set unchecked.
        if (widgetView != null && bounds != null) {
            ObjectAnimator fade = AnimUtils.ofFloat(widgetView, View.ALPHA.getName(), show ? 0f : 1f);
            // No delay and the same configured time as the details page's own fade, so the two
            // move in step.
            AnimUtils.setup(fade, 0L, context.getResources().getInteger(R.integer.config_weatherDetailsTransitionTime),
                    AnimationUtils.defaultInterpolator);
            animators.add(fade);
        }
        return animators;
    }
}
