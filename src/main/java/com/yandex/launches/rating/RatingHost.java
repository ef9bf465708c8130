package com.yandex.launches.rating;

import android.content.Context;

import experiments.ExperimentManager;

/** Hosts the rating prompt, which experiments tune. */
public class RatingHost {
    public final Context context;
    public final ExperimentManager experiments;

    public RatingHost(Context context, ExperimentManager experiments) {
        this.context = context;
        this.experiments = experiments;
    }
}
