package com.yandex.launches.widget.weather;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.os.AsyncTask;

import com.airbnb.lottie.LottieAnimationView;
import com.yandex.launches.common.util.ObservableScrollView;
import com.yandex.launches.common.weather.WeatherData;
import com.yandex.launches.common.weather.WeatherInfo;

import java.util.ArrayList;
import java.util.List;

/** One weather details page: its scroll view, its weather and its animations. */
public class WeatherDetailsController {
    public final Context context;
    public final ObservableScrollView scrollView;
    public final String title;
    public final VisibilityTracker visibilityTracker = new VisibilityTracker();
    public final List<Animator> animators = new ArrayList<>();
    public AnimatorSet animatorSet;
    public ObservableScrollView.ScrollListener scrollListener;
    public AnimationCache.Listener animationListener;
    public WeatherInfo.Details details = new WeatherInfo.Details();
    public WeatherData weatherData = new WeatherData();
    public Object pendingResult;
    public Object cachedResult;
    public Object callback;
    public AsyncTask<?, ?, ?> loadTask;
    public WeatherFooterView footerView;
    public LottieAnimationView animationView;

    public WeatherDetailsController(Context context, ObservableScrollView scrollView, String title) {
        this.context = context;
        this.scrollView = scrollView;
        this.title = title;
    }
}
