/*
 * Sends one stored value to one stored target by kind, so a single Runnable class serves several
 * callbacks.
 */
package dispatch;

import com.yandex.launches.allapps.AppCategoriesLoader;

import java.util.Map;

/** The app's merged callback runnables: run hands value to target as case kind does. */
public final class CallbackRunnable implements Runnable {
    public final Object target;
    public final Object value;
    public final int kind;

    public CallbackRunnable(Object target, Object value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            // Only kind 13 is handled: value is passed to the categories callback as a Map; for
            // any other kind, run does nothing.
            case 13:
                ((AppCategoriesLoader.Callback) target).onCategoriesLoaded((Map) value);
                break;
        }
    }
}
