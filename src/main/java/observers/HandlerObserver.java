/*
 * Each onValue posts a task to the handler, so the consumer runs later on the handler's looper
 * thread, in the order the values arrived, even when onValue is called from that same thread.
 */
package observers;

import android.os.Handler;

import consumers.ValueConsumer;

/** Hands each value it is told of to its consumer, on the handler's thread. */
public class HandlerObserver {
    public final Handler handler;
    public final ValueConsumer consumer;

    public HandlerObserver(Handler handler, ValueConsumer consumer) {
        this.handler = handler;
        this.consumer = consumer;
    }

    public void onValue(final Object value) {
        handler.post(() -> consumer.accept(value));
    }
}
