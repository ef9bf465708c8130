/*
 * An immutable event record; its time is read from the system clock when the constructor runs, not
 * when the event is delivered.
 */
package app.events;

/**
 * One statistics event: its type, an int argument, optional data and the wall-clock time it was
 * sent.
 */
public class Event {
    public final int type;
    public final int arg;
    public final Object data;
    public final long time;

    public Event(int type, int arg, Object data) {
        this.type = type;
        this.arg = arg;
        this.data = data;
        this.time = System.currentTimeMillis();
    }
}
