/*
 * Sends the weather widget's events through Reporter, using one shared WidgetStatistics instance.
 */
package analytics;

import app.reporting.Reporter;

/** The weather screens' reports to the metrics backend. */
public final class WeatherAnalytics {
    /**
     * A single instance shared by every caller; it keeps no state of its own.
     */
    public static final WidgetStatistics widgetStatistics = new WidgetStatistics();

    private WeatherAnalytics() {}

    /** Reports of the home-screen weather widget, which the weather details cover while open. */
    public static final class WidgetStatistics {

        public void reportVisibility(boolean visible) {
            // The payload is a JSON object with the single key "visible", set to the flag.
            Reporter.report("weather_widget_visibility", Reporter.toJson("visible", visible));
        }

        public void reportHidden() {
            // The event is sent without a payload.
            Reporter.report("weather_widget_hidden", null);
        }
    }
}
