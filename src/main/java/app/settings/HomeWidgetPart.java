/*
 * Lists the four home widget parts, clock, weather, date and alarm clock, each carrying the string
 * resource of its title.
 */
package app.settings;

import com.yandex.launches.R;

public enum HomeWidgetPart {
    CLOCK(0, R.string.homewidget_part_clock),
    WEATHER(1, R.string.homewidget_part_weather),
    DATE(2, R.string.homewidget_part_date),
    ALARM_CLOCK(3, R.string.homewidget_part_alarm_clock);

    public int titleRes;

    HomeWidgetPart(int position, int titleRes) {
        this.titleRes = titleRes;
    }
}
