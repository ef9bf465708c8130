/*
 * Bundles what a workspace load needs into final fields set only by the constructor: the context,
 * the item selection, the app widget list, the experiments and a delay, whose unit and use are
 * left to whoever reads the request.
 */
package workspace;

import android.content.Context;

import java.util.List;

import appwidgets.AppWidgetInfo;
import experiments.ExperimentManager;

/** The request to load this launcher's own workspace: the items the selection picks (all when null). */
public class WorkspaceLoadRequest {
    public final Context context;
    public final String selection;
    public final List<AppWidgetInfo> appWidgets;
    public final ExperimentManager experiments;
    public final long delay;

    public WorkspaceLoadRequest(Context context, String selection, List<AppWidgetInfo> appWidgets, ExperimentManager experiments, long delay) {
        this.context = context;
        this.selection = selection;
        this.appWidgets = appWidgets;
        this.experiments = experiments;
        this.delay = delay;
    }
}
