/*
 * Immutable pair of an app widget's provider name and its app widget id.
 */
package appwidgets;

/** An app widget the workspace holds: its provider and its id. */
public class AppWidgetInfo {
    public final String provider;
    public final int appWidgetId;

    public AppWidgetInfo(String provider, int appWidgetId) {
        this.provider = provider;
        this.appWidgetId = appWidgetId;
    }
}
