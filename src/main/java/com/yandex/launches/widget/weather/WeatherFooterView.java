/*
 * A TextView footer showing when the weather manager last updated, in the user's time format;
 * stopAnimation clears any running view animation.
 */
package com.yandex.launches.widget.weather;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.TextView;

import app.core.GlobalAppState;

import com.yandex.launches.R;

/** The footer of a weather details page: when the weather was loaded, with its own animation. */
public class WeatherFooterView extends TextView {

    public WeatherFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void stopAnimation() {
        clearAnimation();
    }

    /** Shows the time of the last load. */
    public void refresh() {
        long time = GlobalAppState.INSTANCE.getWeatherProvider().weatherManager.lastUpdateTime;
        // 0 marks never updated; any other value is taken as epoch milliseconds and shown as a
        // time of day only, with no date.
        setText(time == 0L ? getContext().getString(R.string.weather_not_updated)
                : getContext().getString(R.string.weather_updated, DateFormat.getTimeFormat(getContext()).format(time)));
    }
}
