package app.sources;

import android.content.ComponentName;
import android.content.Context;

import app.cards.EventSource;
import app.core.GlobalAppState;

import experiments.ExperimentManager;

/** The event source of the app's cards. */
public class CardsSource extends EventSource {
    public final ExperimentManager experiments;

    public CardsSource(Context context, ExperimentManager experiments) {
        this.experiments = experiments;
    }

    /** Counts a launch of the app, which raises it in the apps' rating. */
    public void registerLaunch(ComponentName component) {
        GlobalAppState.INSTANCE.appsRegistry.trackLaunch(component);
    }
}
