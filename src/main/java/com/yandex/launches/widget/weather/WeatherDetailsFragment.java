/*
 * Shows a full-screen weather details screen inside the launcher, with a single-page pager and a
 * strip of page titles above it. The page controller is taken from, or stored in, a page cache
 * kept by HomescreenWidgetController, so several fragment instances can share one controller and
 * its scroll view. The enter animation starts from a source rectangle passed in the arguments as
 * "x", "y", "width" and "height". That rectangle is kept in a field and reused for the exit
 * animation. computeTransitionBounds derives rectangles for the temperature text and the weather
 * icon, which the shared widget controller animates toward. onResume wires every controller to the
 * launcher and the weather provider, and a nested fragment shows home widget settings as a modal
 * overlay.
 */
package com.yandex.launches.widget.weather;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import analytics.WeatherAnalytics;

import androidx.collection.SimpleArrayMap;

import com.airbnb.lottie.LottieAnimationView;
import com.android.launcher3.Launcher;
import com.yandex.launches.R;
import com.yandex.launches.common.util.AnimUtils;
import com.yandex.launches.common.util.ObservableScrollView;
import com.yandex.launches.common.weather.WeatherProvider;
import com.yandex.launches.statistics.Statistics;
import com.yandex.launches.ui.NoInsetsFrameLayout;
import com.yandex.launches.widget.weather.animation.RectViewAnimatorTarget;

import app.core.GlobalAppState;

import display.DisplayUtils;

import fragments.BaseFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

import listeners.NoOpListener;

import app.prefs.FlagHelper;
import app.prefs.Preference;

import app.tracing.RotationToken;
import app.tracing.TraceRegistry.RotationTokenStore;

import settings.SettingsController;

import themes.ThemeHelper;

import transition.TransitionBounds;
import transition.TransitionListener;
import transition.WeatherTransitionHost;

import utils.AnimationUtils;
import utils.FadeAnimator;
import utils.StringUtils;
import utils.ViewUtils;

import views.WeatherPager;

import weather.WeatherType;

/**
 * Acts as a WeatherTransitionHost, so the launcher drives its show and hide animations and
 * visibility callbacks. Several host callbacks are left empty or return fixed values. The public
 * fields are state shared across the lifecycle methods below.
 */
public class WeatherDetailsFragment extends BaseFragment implements WeatherTransitionHost {
    public static final int DEFAULT_INDEX = 0;
    public Launcher launcher;
    public WeatherPagesTitleView pagesTitleView;
    public WeatherPager pager;
    public WeatherPagerAdapter pagerAdapter;
    /**
     * Written by onAttach, onDetach, onVisibilityChanged, onHide and onBackPressed; onBackPressed
     * reads it to choose its return value.
     */
    public boolean hidden = false;
    public FrameLayout rootView;
    /**
     * Built from the fragment arguments in createShowAnimators, then passed back to the location
     * page in createHideAnimators so the page animates back into the same rectangle. It is null
     * until the show animators have been created.
     */
    public Rect bounds;
    /**
     * Turned on by the first createHideAnimators call and never turned off here. Once it is true,
     * later hide calls skip the title and page animators, and onResume no longer rebinds the
     * controllers.
     */
    public boolean closing = false;
    /**
     * Set in onCreate; the per-page work below goes through each controller's own weatherProvider
     * field instead.
     */
    public WeatherProvider weatherProvider;

    /**
     * Holds at most one page, always stored under the key "current_location", so getCount is 0 or
     * 1. The page-change callbacks are empty.
     */
    public static class WeatherPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
        public SimpleArrayMap<String, WeatherDetailsController> pages = new SimpleArrayMap<>();

        /**
         * Takes the page controller from the HomescreenWidgetController cache or builds and caches
         * a new one, then adds a title view for it at the front of the title strip. The adapter
         * constructor changes the title strip's views, list and map, so it must run after
         * pagesTitleView is found.
         */
        public WeatherPagerAdapter(final Context context, final WeatherPagesTitleView pagesTitleView, final ViewPager pager) {
            WeatherDetailsController controller = HomescreenWidgetController.getCachedPage();
            if (controller == null) {
                // The pager is passed only so the inflated view gets matching layout params; the
                // view is attached later, in instantiateItem.
                final ObservableScrollView scrollView = (ObservableScrollView)
                        LayoutInflater.from(pager.getContext()).inflate(R.layout.weather_details_page, pager, false);

                controller = new WeatherDetailsController(pager.getContext(), scrollView, context.getString(R.string.homewidget_weather_details_current_location));

                pages.put("current_location", controller);

                // Once cached, later fragment instances reuse this controller and its scroll view
                // instead of inflating a new page.
                HomescreenWidgetController.setPageCache(controller);
            } else {
                pages.put("current_location", controller);
            }

            WeakReference<WeatherPagesTitleView> titleViewRef = new WeakReference<>(pagesTitleView);

            // Add a title for the page, sized to the screen width minus paddings and margins
            TextView titleView = (TextView) pagesTitleView.inflater.inflate(R.layout.weather_pages_title, pagesTitleView.titlesContainer, false);
            int widthPixels = DisplayUtils.getDisplayMetrics(pagesTitleView.getContext()).widthPixels;
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) titleView.getLayoutParams();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widthPixels, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Worked example: on a screen 1080 px wide, with 24 px container padding on each side
            // and 16 px title margins, horizontalPadding is 48, usedStart is 64, and titleWidth is
            // 1080 - (16 + 64) = 1000.
            int paddingStart = pagesTitleView.titlesContainer.getPaddingStart();
            int horizontalPadding = pagesTitleView.titlesContainer.getPaddingEnd() + paddingStart;
            int usedStart = layoutParams.getMarginStart() + horizontalPadding;
            int titleWidth = widthPixels - (layoutParams.getMarginEnd() + usedStart);
            params.setMarginStart(layoutParams.getMarginStart());
            params.setMarginEnd(layoutParams.getMarginEnd());
            params.width = titleWidth;
            titleView.setOnClickListener(pagesTitleView.titleClickListener);
            // Inserting at index 0 in both the container and titleViews keeps the order of the
            // views and the order of the list the same.
            pagesTitleView.titlesContainer.addView(titleView, 0, params);
            pagesTitleView.titleViews.add(0, titleView);
            pagesTitleView.titlesContainer.forceLayout();
            controller.titleView = titleView;
            // With an empty title, the view shows the current-location label, but the map below is
            // still keyed by the empty title.
            if (StringUtils.isEmpty(controller.title)) {
                TextView title = controller.titleView;
                title.setText(title.getContext().getText(R.string.homewidget_weather_details_current_location));
            } else {
                controller.titleView.setText(controller.title);
            }
            // onHide and onResume walk this map to reach every controller.
            pagesTitleView.pages.put(controller.title, controller);
            // The cast needs the title strip to implement AlphaListener; otherwise it throws
            // ClassCastException. The reference is read right away while the parameter still holds
            // the view, so get() returns it here.
            controller.parallaxCallback = (AlphaListener) titleViewRef.get();
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Ignores position and always returns the single stored controller, so the entry must
            // still be in the map.
            WeatherDetailsController controller = pages.getOrDefault("current_location", null);
            // A view can have only one parent, so adding the scroll view again would throw; the
            // check lets a repeated instantiate reuse the view that is already attached.
            if (container.indexOfChild(controller.scrollView) < 0) {
                container.addView(controller.scrollView);
            }

            return controller;
        }

        @Override
        public boolean isViewFromObject(View object, Object obj) {
            // Matches by identity: the page object is the controller and its view is the
            // controller's scroll view.
            return object == ((WeatherDetailsController) obj).scrollView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the entry drops getCount to 0 and makes getLocationPage return null.
            // Clearing parallaxCallback stops the removed page from reporting alpha changes to the
            // title strip.
            WeatherDetailsController weatherDetailsController = pages.remove("current_location");
            if (weatherDetailsController != null) {
                weatherDetailsController.parallaxCallback = null;
                container.removeView(weatherDetailsController.scrollView);
            }
        }

        @Override
        public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(final int position) {
        }

        @Override
        public void onPageScrollStateChanged(final int state) {

        }

        /**
         * Returns null once destroyItem has removed the page.
         */
        public WeatherDetailsController getLocationPage() {
            return pages.getOrDefault("current_location", null);
        }
    }

    /**
     * Wraps the settings layout in a full-screen frame with a dark translucent background and
     * fades the content in. It expects to be hosted by a Launcher activity, because it casts the
     * activity to reach the drag layer insets.
     */
    public static class HomewidgetSettingsFragment extends Fragment {
        public SettingsController settingsController;
        public Animator fadeAnimator = null;

        @Nullable
        @Override
        public View onCreateView(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup container,
            @Nullable final Bundle savedInstanceState) {

            final View root = inflater.inflate(R.layout.yandex_settings_homewidget, container, false);
            final NoInsetsFrameLayout parentLayout = new NoInsetsFrameLayout(getActivity());
            final Rect rect = ((Launcher) getActivity()).dragLayer.getInsets();

            parentLayout.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
            parentLayout.addView(root, new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.MATCH_PARENT,
                ViewGroup.MarginLayoutParams.MATCH_PARENT));

            // The layout params were set just above, so only missing insets skip the padding; the
            // top and bottom padding match the drag layer's insets.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) parentLayout.getLayoutParams();
            if (lp != null && rect != null) {
                parentLayout.setPadding(0, rect.top, 0, rect.bottom);
            }

            // An alpha of 150 out of 255 gives a black scrim that is about 59% opaque.
            parentLayout.setBackgroundColor(Color.argb(150, 0, 0, 0));
            final SettingsController controller = new SettingsController(getActivity(), root);
            settingsController = controller;
            // The controller is marked modal before applyTheme and initialize run.
            controller.isModal = true;
            controller.applyTheme(null);
            settingsController.initialize();

            final int duration = getActivity().getResources().getInteger(R.integer.config_inSettingsTransitionDuration);
            // Alpha is set to 0 first so the fade starts from fully transparent. The animator is
            // kept in a field so onDestroyView can cancel it.
            root.setAlpha(0.f);
            final FadeAnimator animator = new FadeAnimator(root);
            animator.alpha(1.0f);
            animator.setDuration(duration);
            fadeAnimator = animator;
            AnimUtils.start(animator);

            return parentLayout;
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // Cancelling stops the fade from still updating a view that has been torn down.
            if (fadeAnimator != null) {
                fadeAnimator.cancel();
                fadeAnimator = null;
            }

            // settingsController was assigned in onCreateView, which runs before this method.
            settingsController.doneView.setVisibility(View.GONE);
            settingsController.release();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // If the host is not a Launcher, launcher stays null. onResume, onPause and openSettings
        // then dereference it without a check, so they need a Launcher host.
        if (getActivity() instanceof Launcher) {
            launcher = (Launcher) getActivity();
        }
        hidden = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        launcher = null;
        hidden = true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        weatherProvider = GlobalAppState.INSTANCE.getWeatherProvider();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the root gets layout params only when a container
        // is given; a null lp below skips the inset padding.
        rootView = (FrameLayout) inflater.inflate(R.layout.weather_details_screen, container, false);
        pagesTitleView = rootView.findViewById(R.id.pages);
        pager = pagesTitleView.findViewById(R.id.pager);

        // The application context is used only to read the current-location label string.
        pagerAdapter = new WeatherPagerAdapter(getActivity().getApplicationContext(), pagesTitleView, pager);
        pager.setAdapter(pagerAdapter);

        FrameLayout.LayoutParams lp;

        if (launcher != null) {
            Rect rect = launcher.dragLayer.getInsets();
            lp = (FrameLayout.LayoutParams) rootView.getLayoutParams();
            if (lp != null && rect != null) {
                rootView.setPadding(0, rect.top, 0, rect.bottom);
            }
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Statistics.trackEvent(155);
    }

    /**
     * The adapter field is cleared first, so computeTransitionBounds and createHideAnimators skip
     * adapter-based work from here on. The title strip is emptied fully (views, list and map), so
     * the next adapter constructor starts from an empty strip.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pagerAdapter = null;
        pager.setAdapter(null);
        WeatherPagesTitleView titleView = pagesTitleView;
        titleView.setPageListener(NoOpListener.INSTANCE);
        titleView.titlesContainer.removeAllViews();
        titleView.indicatorsContainer.removeAllViews();
        titleView.titleViews.clear();
        titleView.pages.clear();
    }

    /**
     * Only the first visible call while not hidden sets hidden and hides the launcher workspace.
     * Both rotation tokens are cancelled, and visibility is reported as false, whatever the
     * arguments.
     */
    @Override
    public void onVisibilityChanged(boolean visible, int transitTime) {
        if (visible && !hidden) {
            hidden = true;
            Launcher currentLauncher = launcher;
            if (currentLauncher != null) {
                currentLauncher.setWorkspaceVisible(false);
            }
        }

        RotationTokenStore.cancel(RotationToken.LAUNCHER_WEATHER_OPEN, RotationToken.LAUNCHER_WEATHER_CLOSE);

        WeatherAnalytics.widgetStatistics.reportVisibility(false);
    }

    /**
     * The host callbacks from here to onReset return fixed values or do nothing.
     */
    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public boolean isAnimating() {
        return false;
    }

    @Override
    public void onOpened() {}

    @Override
    public void onClosed() {}

    @Override
    public void destroy() {}

    @Override
    public void onConfigChanged() {}

    @Override
    public boolean isInteractive() {
        return true;
    }

    @Override
    public void onTrimMemory(int level) {}

    @Override
    public void onLoad() {}

    @Override
    public void onPrepare() {}

    @Override
    public void onReset() {}

    /**
     * Does nothing without a launcher. An immediate hide refreshes each page's footer, cancels its
     * Lottie animation and starts the close rotation token. hidden becomes the inverse of animate,
     * so an animated hide leaves it false.
     */
    @Override
    public void onHide(boolean animate, boolean immediate) {
        if (launcher != null) {
            WeatherAnalytics.widgetStatistics.reportHidden();
            if (immediate) {
                WeatherPagesTitleView titleView = pagesTitleView;
                int count = titleView.pages.size();
                for (int i = 0; i < count; i++) {
                    WeatherDetailsController controller = titleView.pages.valueAt(i);
                    WeatherFooterView footerView = controller.footerView;
                    if (footerView != null) {
                        footerView.refresh();
                    }
                    LottieAnimationView animationView = controller.animationView;
                    if (animationView != null) {
                        animationView.cancelAnimation();
                    }
                }
                RotationTokenStore.start(RotationToken.LAUNCHER_WEATHER_CLOSE);
            }

            hidden = !animate;
        }
    }

    @Override
    public void onDataReady() {}

    /**
     * The first call while not hidden marks the fragment hidden and returns false. Every later
     * call returns true until something clears hidden again.
     */
    @Override
    public boolean onBackPressed(boolean longPress) {
        if (!hidden) {
            hidden = true;
            return false;
        }
        return true;
    }

    @Override
    public void onRefresh() {}

    /**
     * Returns the root inflated in onCreateView rather than the view the Fragment base class
     * tracks; it is null before onCreateView.
     */
    @Override
    public View getView() {
        return rootView;
    }

    /**
     * Builds the exit animation in reverse of the enter one. The title fade and the page animators
     * are added only on the first call and only while a context is present, because closing is set
     * in both branches. Widget animators are added only while the fragment is added. playTogether
     * runs only when at least one animator was collected.
     */
    @Override
    public void createHideAnimators(AnimatorSet exit) {
        ArrayList<Animator> animators = new ArrayList<>();

        final Collection<Animator> titleAnimators;
        final Context context = getContext();
        if (closing || context == null) {
            titleAnimators = null;
            closing = true;
        } else {
            final int duration = context.getResources().getInteger(R.integer.config_weatherDetailsTransitionTime);
            titleAnimators = new ArrayList<>();
            closing = true;
            ObjectAnimator titlesAnims = AnimUtils.ofFloat(pagesTitleView, View.ALPHA.getName(), 1, 0);
            AnimUtils.setup(titlesAnims, 0L, duration, AnimationUtils.defaultInterpolator);
            titleAnimators.add(titlesAnims);

            if (pagerAdapter != null) {
                // The page animates back toward the bounds saved by createShowAnimators; the false
                // argument marks this as the exit direction.
                titleAnimators.addAll(pagerAdapter.getLocationPage().createTransitionAnimators(exit, bounds, false));
            }

            // The listener is added only on the path that built the title animators.
            exit.addListener(new TransitionListener(this));
        }

        if (titleAnimators != null) {
            animators.addAll(titleAnimators);
        }

        if (isAdded()) {
            TransitionBounds transitionBounds = computeTransitionBounds();
            Collection<Animator> widgetAnims = GlobalAppState.INSTANCE.getWidgetController().createWidgetTransitionAnimators(exit, false, transitionBounds);
            if (widgetAnims != null && !widgetAnims.isEmpty()) {
                animators.addAll(widgetAnims);
            }
        }

        if (!animators.isEmpty()) {
            exit.playTogether(animators);
        }
    }

    /**
     * Missing arguments leave all four source values at 0, so the source rectangle becomes empty
     * at the origin. getResources needs the fragment to be attached. The widget animators use the
     * bounds computed from the current forecast.
     */
    @Override
    public void createShowAnimators(AnimatorSet enter, ArrayList<View> viewsToEnter) {
        Collection<Animator> widgetAnimators;
        ArrayList<Animator> animators = new ArrayList<>();
        final int duration = getResources().getInteger(R.integer.config_weatherDetailsTransitionTime);

        int sourceX = 0;
        int sourceY = 0;
        int sourceWidth = 0;
        int sourceHeight = 0;

        if (getArguments() != null) {
            Bundle arguments = getArguments();
            sourceX = arguments.getInt("x", 0);
            sourceY = arguments.getInt("y", 0);
            sourceWidth = arguments.getInt("width", 0);
            sourceHeight = arguments.getInt("height", 0);
        }

        Collection<Animator> titleAnimators = null;
        ArrayList<Animator> titleAnims = new ArrayList<>();

        // The alpha is set to the animator's start value before the animation starts, so the first
        // frame does not show the title strip at full opacity.
        pagesTitleView.setAlpha(0.05f);
        ObjectAnimator titlesFadeIn = AnimUtils.ofFloat(pagesTitleView, View.ALPHA.getName(), 0.05f, 1);
        AnimUtils.setup(titlesFadeIn, 0L, duration, AnimationUtils.defaultInterpolator);
        titleAnims.add(titlesFadeIn);

        // Rect takes left, top, right and bottom. For example, x=100, y=200, width=300 and
        // height=150 give (100, 200, 400, 350).
        bounds = new Rect(sourceX, sourceY, sourceX + sourceWidth, sourceY + sourceHeight);
        Rect bounds = this.bounds;
        WeatherDetailsController controller = pagerAdapter.getLocationPage();

        // shown is cleared before the page builds its enter animators, and onResume calls
        // updateViews only when shown is true.
        controller.shown = false;
        if (bounds != null) {
            titleAnimators = controller.createTransitionAnimators(enter, bounds, true);
        }
        if (titleAnimators != null) {
            titleAnims.addAll(titleAnimators);
        }

        animators.addAll(titleAnims);

        TransitionBounds transitionBounds = computeTransitionBounds();
        widgetAnimators = GlobalAppState.INSTANCE.getWidgetController().createWidgetTransitionAnimators(enter, true, transitionBounds);
        if (widgetAnimators != null && !widgetAnimators.isEmpty()) {
            animators.addAll(widgetAnimators);
        }

        if (!animators.isEmpty()) {
            enter.playTogether(animators);
        }
    }

    /**
     * Returns null when the adapter is gone or the forecast type is Other or Unknown. Otherwise it
     * places a temperature rectangle and a square icon rectangle inside the location page's
     * animator target rectangle.
     */
    public final TransitionBounds computeTransitionBounds() {
        WeatherPagerAdapter adapter = pagerAdapter;
        TransitionBounds transitionBounds = null;
        if (adapter != null) {
            WeatherDetailsController controller = adapter.getLocationPage();
            // Throws NullPointerException if destroyItem has already removed the page.
            Objects.requireNonNull(controller);
            TransitionBounds result = new TransitionBounds();
            Boolean fahrenheitPreference = FlagHelper.getBoolean(Preference.weatherFahrenheit);
            // 0: plain, 1: plain and not negative, 2: night and negative, 3: night and not negative
            int iconVariant = 0;
            boolean fahrenheit;
            // A null preference counts as Celsius.
            if (fahrenheitPreference == Boolean.TRUE) {
                fahrenheit = true;
            } else {
                fahrenheit = false;
            }
            WeatherProvider.Forecast forecast = controller.weatherProvider.getForecast(controller.launcher, fahrenheit);
            RectViewAnimatorTarget target = controller.animatorTarget;
            Rect targetBounds;
            // Without an animator target, a zero rectangle at the origin is used, so every derived
            // offset is measured from (0, 0).
            if (target != null) {
                targetBounds = target.baseRect;
            } else {
                targetBounds = new Rect(0, 0, 0, 0);
            }
            WeatherType type = forecast.type;
            if (type != WeatherType.Other && type != WeatherType.Unknown) {
                boolean negative = WeatherProvider.isNegative(forecast.temperature, fahrenheit);
                // The offset is scaled by text size per thousand, and the size is truncated to int
                // first. For example, an offset of 120 at a text size of 60 gives 120 * 60 / 1000
                // = 7 with integer division.
                int offset = Math.abs(controller.getTextOffset(negative, forecast.temperature) * (int) controller.temperatureView.getTextSize() / 1000);
                int temperature = forecast.temperature;
                Rect textBounds = new Rect();
                Paint paint = controller.temperatureView.getPaint();
                String text = String.valueOf(temperature);
                paint.getTextBounds(text, 0, text.length(), textBounds);
                int width = textBounds.width();
                int height = targetBounds.height();
                // A negative reading moves the text left by the offset. Otherwise the text is
                // right-aligned in the target and pushed right by the offset. Example: target left
                // 50, width 200, text width 80, offset 7 gives a shift of 200 - 80 + 7 = 127, so
                // left is 177 and right is 257.
                int shift = negative ? -offset : targetBounds.width() - width + offset;
                Rect temperatureBounds = new Rect(targetBounds);
                result.temperatureBounds = temperatureBounds;
                temperatureBounds.right = (temperatureBounds.left += shift) + width;
                // Only the bottom moves, down by half the target height. For example, a height of
                // 100 and a bottom of 300 give a bottom of 350.
                temperatureBounds.bottom = (int) (height * 0.5F + temperatureBounds.bottom);
                Rect iconBounds = new Rect();
                boolean negativeForIcon = WeatherProvider.isNegative(forecast.temperature, fahrenheit);
                // The day case with a negative temperature keeps variant 0.
                if (forecast.isNight) {
                    if (negativeForIcon) {
                        iconVariant = 2;
                    } else {
                        iconVariant = 3;
                    }
                } else if (!negativeForIcon) {
                    iconVariant = 1;
                }
                // The factors depend on the position of the forecast type in the WeatherType enum.
                int ordinal = forecast.type.ordinal();
                // Icon placement factors relative to the target bounds, per weather type and icon variant
                float leftDefault = 0.653F;
                float leftAlt = 0.588F;
                float bottomAlt = 0.37F;
                float leftVariant = 0.141F;
                float bottom = 0.088F;
                float size = 0.294F;
                float left = 0.353F;
                float leftFallback = 0.4F;
                // There are three exits. "break resolved" uses left, size and bottom exactly as
                // they stand. A plain "break" leaves the switch, sets size to 0.441 and bottom to
                // bottomAlt, and keeps left. "break useAltLeft" skips that step and replaces left
                // with leftAlt, keeping the current size and bottom.
                resolved: {
                    useAltLeft: {
                        switch (ordinal) {
                            // Worked trace: variant 0 gives bottom 0.47, left 0.588 and size
                            // 0.294. Variant 1 gives left 0.088 with bottom 0.411.
                            case 1:
                                if (iconVariant != 0) {
                                    if (iconVariant != 1) {
                                        if (iconVariant != 2) {
                                            if (iconVariant != 3) {
                                                leftAlt = 0.4F;
                                                bottom = 0.4F;
                                                break useAltLeft;
                                            }
                                            leftAlt = 0.038F;
                                        } else {
                                            leftAlt = 0.552F;
                                        }
                                    } else {
                                        leftAlt = 0.088F;
                                    }
                                    bottom = 0.411F;
                                    break useAltLeft;
                                }
                                bottom = 0.47F;
                                break useAltLeft;
                            // Variant 0 gives left 0.635 and bottom 0.365. Variant 1 sets only
                            // left to 0.132, so bottom is the default 0.37. Size is 0.441 in both.
                            case 2:
                            case 3:
                                if (iconVariant != 0) {
                                    if (iconVariant != 1) {
                                        if (iconVariant != 2) {
                                            if (iconVariant != 3) {
                                                bottomAlt = 0.4F;
                                                left = 0.4F;
                                                break;
                                            }
                                            bottomAlt = 0.199F;
                                            left = 0.188F;
                                            break;
                                        }
                                        bottomAlt = 0.141F;
                                        left = 0.788F;
                                        break;
                                    }
                                    left = 0.132F;
                                    break;
                                }
                                bottomAlt = 0.365F;
                                left = 0.635F;
                                break;
                            case 4:
                                bottom = 0.136F;
                                size = 0.353F;
                                left = 0.467F;
                                break resolved;
                            // Variant 0 gives left 0.653 and bottom 0.37. Variant 1 gives left
                            // 0.103 and bottom 0.37. Variant 2 gives left 0.758 and bottom 0.253.
                            // Variant 3 keeps leftVariant at 0.141, with bottom 0.253.
                            case 5:
                            case 6:
                            case 8:
                                if (iconVariant != 0) {
                                    if (iconVariant != 1) {
                                        if (iconVariant != 2) {
                                            if (iconVariant != 3) {
                                                bottomAlt = 0.4F;
                                                left = leftFallback;
                                                break;
                                            }
                                        } else {
                                            leftVariant = 0.758F;
                                        }
                                        bottomAlt = 0.253F;
                                        leftFallback = leftVariant;
                                        left = leftFallback;
                                        break;
                                    }
                                    leftDefault = 0.103F;
                                }
                                leftFallback = leftDefault;
                                left = leftFallback;
                                break;
                            case 7:
                            case 9:
                            case 10:
                                bottom = 0.212F;
                                size = 0.353F;
                                left = 0.367F;
                                break resolved;
                            // leftAlt becomes 0.091 for variants 1 and 3 and stays 0.588 for
                            // variants 0 and 2. The bottom is 0.406 and the size is 0.353.
                            case 11:
                                if (iconVariant != 0) {
                                    if (iconVariant != 1) {
                                        if (iconVariant != 2) {
                                            if (iconVariant != 3) {
                                                leftAlt = 0.4F;
                                            } else {
                                                leftAlt = 0.091F;
                                            }
                                        }
                                    } else {
                                        leftAlt = 0.091F;
                                    }
                                }
                                bottom = 0.406F;
                                size = 0.353F;
                                break useAltLeft;
                            // The bottom keeps its default of 0.088.
                            case 12:
                                size = 0.353F;
                                left = 0.206F;
                                break resolved;
                            // Variants 0 and 1 give a bottom of 0.376, with left 0.653 or 0.108.
                            // Variant 2 gives left 0.764 and variant 3 gives left 0.141, both with
                            // bottom 0.247.
                            case 13:
                            case 14:
                            case 16:
                                if (iconVariant != 0) {
                                    if (iconVariant != 1) {
                                        if (iconVariant != 2) {
                                            if (iconVariant != 3) {
                                                bottomAlt = 0.4F;
                                                left = leftFallback;
                                                break;
                                            }
                                        } else {
                                            leftVariant = 0.764F;
                                        }
                                        bottomAlt = 0.247F;
                                        leftFallback = leftVariant;
                                        left = leftFallback;
                                        break;
                                    }
                                    leftDefault = 0.108F;
                                }
                                bottomAlt = 0.376F;
                                leftFallback = leftDefault;
                                left = leftFallback;
                                break;
                            // left keeps its default of 0.353.
                            case 15:
                            case 17:
                            case 18:
                                bottom = 0.147F;
                                size = 0.353F;
                                break resolved;
                            default:
                                size = 0.353F;
                                bottom = 0.4F;
                                left = 0.4F;
                                break resolved;
                        }
                        size = 0.441F;
                        bottom = bottomAlt;
                        break resolved;
                    }
                    left = leftAlt;
                }
                float boundsLeft = targetBounds.left;
                // Worked example: a target with left 50, width 200, height 100 and bottom 200, and
                // factors left 0.4, size 0.353 and bottom 0.4, gives left 130 and right (int)
                // 200.6 = 200, so the icon is 70 wide. Then top = (int)(200 - 40 - 70) = 90 and
                // bottom = 160. The icon is square, and its bottom edge sits bottom × height above
                // the target's bottom.
                float iconLeft = iconBounds.left = (int) (targetBounds.width() * left + boundsLeft);
                iconBounds.right = (int) (targetBounds.width() * size + iconLeft);
                int iconTop = iconBounds.top = (int) (targetBounds.bottom - targetBounds.height() * bottom - iconBounds.width());
                iconBounds.bottom = iconBounds.width() + iconTop;
                result.iconBounds = iconBounds;
                transitionBounds = result;
            }
        }

        return transitionBounds;
    }


    /**
     * Unless the fragment is closing, binds every controller in the title strip's map to this
     * launcher and the weather provider, then pushes the current data to it. The overlay mode is
     * set on every resume and undone in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();

        ViewUtils.invalidateView(rootView);

        if (!closing) {
            RotationTokenStore.start(RotationToken.LAUNCHER_WEATHER_OPEN);
            WeatherPagesTitleView titleView = pagesTitleView;
            Launcher currentLauncher = launcher;
            int count = titleView.pages.size();
            for (int i = 0; i < count; i++) {
                WeatherDetailsController controller = titleView.pages.valueAt(i);
                if (controller.launcher == null) {
                    controller.launcher = currentLauncher;
                }
                // Needs a non-null launcher, so the fragment must be attached to a Launcher.
                controller.uiState = currentLauncher.getUiState();
                if (controller.shown) {
                    controller.updateViews(false);
                }
                controller.weatherProvider.addListener(controller, false);
                controller.scrollView.addScrollListener(controller.scrollListener);
                // Replaying the current scroll position lets the scroll-based effects match a
                // scroll view that is already scrolled, before any new scroll event arrives.
                controller.scrollListener.onScrollChanged(controller.scrollView.getScrollY());
                ThemeHelper.applyTheme(null, controller.scrollView);
                WeatherFooterView footerView = controller.footerView;
                if (footerView != null) {
                    footerView.refresh();
                }
                controller.onWeatherData();
            }
        }
        launcher.setOverlayMode(true, 4);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Undoes the overlay mode turned on in onResume.
        launcher.resetOverlayMode(false, null);
    }

    /**
     * Puts the settings overlay into the launcher's fragment container. Adding it to the back
     * stack means popping the back stack restores the previous content.
     */
    public void openSettings() {
        Statistics.trackEvent(154);
        HomewidgetSettingsFragment fragment = new HomewidgetSettingsFragment();
        FragmentManager fm = launcher.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragment_container, fragment, null);
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * The title strip receives this through each page's parallaxCallback, which is set in the
     * adapter constructor and cleared in destroyItem.
     */
    public interface AlphaListener {
        void onAlphaChanged(float alpha);
    }

}
