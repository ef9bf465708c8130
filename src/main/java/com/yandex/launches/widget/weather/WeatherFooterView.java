package com.yandex.launches.widget.weather;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The footer of a weather details page, with its own animation. */
public class WeatherFooterView extends FrameLayout {

    public WeatherFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void stopAnimation() {
        clearAnimation();
    }
}
