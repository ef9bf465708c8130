/*
 * Holds one static volatile flag, so a write on one thread is seen by readers on other threads.
 */
package qn;

/** Features this device leaves out: a restricted device has no seamless search. */
public final class DeviceFlags {
    public static volatile boolean restricted;

    private DeviceFlags() {}
}
