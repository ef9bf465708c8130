/*
 * Fetches the AppWidgetManager once at construction and exposes it through a final field.
 */
package app.appwidget;

import android.appwidget.AppWidgetManager;
import android.content.Context;

/** The app's handle on the system's app widgets. */
public class WidgetHelper {
    public final AppWidgetManager appWidgetManager;

    public WidgetHelper(Context context) {
        appWidgetManager = AppWidgetManager.getInstance(context);
    }
}
