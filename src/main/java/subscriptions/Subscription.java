package subscriptions;

/** A listener's registration; closing it stops the calls. */
public interface Subscription {
    void close();
}
