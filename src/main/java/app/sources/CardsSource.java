package app.sources;

import android.content.Context;

import app.cards.EventSource;

import experiments.ExperimentManager;

/** The event source of the app's cards. */
public class CardsSource extends EventSource {
    public final ExperimentManager experiments;

    public CardsSource(Context context, ExperimentManager experiments) {
        this.experiments = experiments;
    }
}
