package logging;

/** Watches the app's log. */
public interface LogObserver {
}
