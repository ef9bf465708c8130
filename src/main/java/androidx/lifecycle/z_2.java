package androidx.lifecycle;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service that forwards its callbacks to p0 as lifecycle events, so observers of getLifecycle
 * follow the service's state.
 */
public class z_2 extends Service implements w_2 {

    public final p0 a = new p0(this);

    @Override
    public q_2 getLifecycle() {
        return a.a;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is reported as ON_START, the same as onStart.
        a.a(q_2.b_2.ON_START);
        return null;
    }

    @Override
    public void onCreate() {
        a.a(q_2.b_2.ON_CREATE);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // ON_STOP is sent before ON_DESTROY, and both are sent before super.onDestroy runs.
        p0 dispatcher = a;
        dispatcher.a(q_2.b_2.ON_STOP);
        dispatcher.a(q_2.b_2.ON_DESTROY);
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        a.a(q_2.b_2.ON_START);
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
