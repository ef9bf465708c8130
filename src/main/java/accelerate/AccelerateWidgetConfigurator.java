/*
 * Holds what placing the accelerate widget needs: the provider class to place, a context, the
 * launcher's private preferences file and a logger under its own tag.
 */
package accelerate;

import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.SharedPreferences;

import utils.Logger;

/** Places the accelerate (boost) widget on an imported workspace, once. */
public class AccelerateWidgetConfigurator {
    /** The widget's provider class. */
    public static final Class<?> widgetClass = AccelerateWidgetProvider.class;

    public final Context context;
    public final SharedPreferences prefs;
    public final Logger logger = new Logger("AccelerateWidgetConfigurator");

    public AccelerateWidgetConfigurator(Context context) {
        this.context = context;
        // The file is opened by name in private mode, so it is the same file that any other code
        // in the app opens under this name, and writes there are shared.
        this.prefs = context.getSharedPreferences("com.android.launcher3.prefs", Context.MODE_PRIVATE);
    }

    /** The accelerate widget's provider. */
    public static class AccelerateWidgetProvider extends AppWidgetProvider {
    }
}
