package androidx.lifecycle;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service that forwards its callbacks to p0 as lifecycle events, so observers of getLifecycle
 * follow the service's state.
 */
public class z_2 extends Service implements LifecycleOwner {

    public final ServiceLifecycleDispatcher a = new ServiceLifecycleDispatcher(this);

    @Override
    public Lifecycle getLifecycle() {
        return a.getLifecycle();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is reported as ON_START, the same as onStart.
        a.onServicePreSuperOnBind();
        return null;
    }

    @Override
    public void onCreate() {
        a.onServicePreSuperOnCreate();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // ON_STOP is sent before ON_DESTROY, and both are sent before super.onDestroy runs.
        ServiceLifecycleDispatcher dispatcher = a;
        dispatcher.onServicePreSuperOnDestroy();
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        a.onServicePreSuperOnStart();
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
