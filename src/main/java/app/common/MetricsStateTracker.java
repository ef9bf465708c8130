/*
 * Connectivity tracker that, when the network becomes available, forwards the event with its
 * stored context to the shared metrics holder instance.
 */
package app.common;

import android.content.Context;

import com.yandex.launches.common.metrica.MetricaHolder;

import java.util.concurrent.Executor;

public class MetricsStateTracker extends ConnectivityTracker {

    public final Context context;

    public Executor executor;

    public MetricsStateTracker(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onNetworkEnabled() {
        MetricaHolder.instance.onNetworkEnabled(context);
    }
}
