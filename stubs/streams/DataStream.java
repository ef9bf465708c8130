package streams;

import java.util.ArrayList;
import java.util.List;

import consumers.ValueConsumer;

/** Stand-in for the messaging client's value stream (outside code): each value goes to every collector. */
public class DataStream<T> {
    private final List<ValueConsumer> collectors = new ArrayList<>();

    public synchronized void collect(ValueConsumer collector) {
        collectors.add(collector);
    }

    public void emit(T value) {
        List<ValueConsumer> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<>(collectors);
        }
        for (ValueConsumer collector : snapshot) {
            collector.accept(value);
        }
    }
}
