/*
 * Gives the base event source a VangaObservable and marks it ready right away. Each registered
 * launch is both tracked in the apps registry and published to observers.
 */
package app.sources;

import android.content.ComponentName;
import android.content.Context;

import app.cards.EventSource;
import app.core.GlobalAppState;
import app.vanga.VangaObservable;

import experiments.ExperimentManager;

/** The event source of the app's cards. */
public class CardsSource extends EventSource {
    public final ExperimentManager experiments;

    public CardsSource(Context context, ExperimentManager experiments) {
        this.experiments = experiments;
        // The observable is assigned before ready is set, so the source is flagged only once it
        // has an observable.
        observable = new VangaObservable();
        ready.set(true);
    }

    /** Counts a launch of the app, which raises it in the apps' rating: its launch history changed. */
    public void registerLaunch(ComponentName component) {
        // Tracking runs before publishing, so an observer that reacts to the event finds the
        // launch already counted; the event's key is the component's short string.
        GlobalAppState.INSTANCE.appsRegistry.trackLaunch(component);
        ((VangaObservable) observable).publish(component.toShortString(), Boolean.TRUE);
    }
}
