package streams;

import consumers.ValueConsumer;

/** Stand-in for the messaging client's stream operator (outside code): the action sees each value first. */
public class StreamWithAction<T> extends DataStream<T> {
    private final DataStream<T> source;
    private final ValueConsumer action;

    public StreamWithAction(DataStream<T> source, ValueConsumer action) {
        this.source = source;
        this.action = action;
    }

    @Override
    public void collect(final ValueConsumer collector) {
        source.collect(value -> {
            action.accept(value);
            collector.accept(value);
        });
    }
}
