/*
 * Single helper: setFlag(0b0101, 0b0100, false) gives 0b0001, and with true leaves 0b0101 as it
 * is.
 */
package bits;

/** Bit flag helpers. */
public final class BitFlags {

    private BitFlags() {}

    /** The value with the flag set or cleared. */
    public static int setFlag(int value, int flag, boolean set) {
        return set ? value | flag : value & ~flag;
    }
}
