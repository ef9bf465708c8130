package consumers;

/** Takes the values an observer delivers. */
public interface ValueConsumer {
    void accept(Object value);
}
