/*
 * Header above the weather pager: inflation finds the title and indicator containers and the
 * pager, and wires settings to the enclosing WeatherDetailsFragment. A title tap selects the page
 * at that title's index, a page's scroll fades the titles, and setPageListener keeps at most one
 * page listener installed.
 */
package com.yandex.launches.widget.weather;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.SimpleArrayMap;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.yandex.launches.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The weather details screen above its pager: the pages' titles (a tap selects the page), their
 * indicators and the settings button, which opens the home-widget settings.
 */
public class WeatherPagesTitleView extends LinearLayout implements WeatherDetailsFragment.AlphaListener {
    public final LayoutInflater inflater;
    public final List<TextView> titleViews = new ArrayList<>();
    public final SimpleArrayMap<String, WeatherDetailsController> pages = new SimpleArrayMap<>();
    public ViewGroup titlesContainer;
    public ViewGroup indicatorsContainer;
    public ViewPager pager;
    public ViewPager.OnPageChangeListener pageListener;
    /**
     * The page chosen is the view's index in titleViews, so titles must be added there in page
     * order; pager is set at inflation.
     */
    public final View.OnClickListener titleClickListener = v -> pager.setCurrentItem(titleViews.indexOf(v));

    public WeatherPagesTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titlesContainer = findViewById(R.id.weather_titles);
        indicatorsContainer = findViewById(R.id.weather_indicators);
        pager = findViewById(R.id.pager);
        findViewById(R.id.weather_settings).setOnClickListener(
                v -> ((WeatherDetailsFragment) FragmentManager.findFragment(this)).openSettings());
    }

    /** The listener of the pager's page changes, in place of the one before. */
    public void setPageListener(ViewPager.OnPageChangeListener listener) {
        // The old listener goes first so a replacement never leaves two installed; pager must
        // already be found at inflation.
        if (pageListener != null) {
            pager.removeOnPageChangeListener(pageListener);
        }
        pageListener = listener;
        pager.addOnPageChangeListener(listener);
    }

    /** A page's scroll fades the titles. */
    @Override
    public void onAlphaChanged(float alpha) {
        titlesContainer.setAlpha(alpha);
    }
}
