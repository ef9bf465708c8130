/*
 * Holds a fixed list of two home screen descriptors, each built from a package name and a matching
 * settings string.
 */
package importer;

import java.util.Arrays;
import java.util.List;

/** The home screens whose workspace can be read. */
public final class KnownHomes {
    /**
     * Arrays.asList gives a fixed-size list: set works, but add and remove throw
     * UnsupportedOperationException.
     */
    public static final List<HomeDescriptor> all = Arrays.asList(
            new HomeDescriptor("com.android.launcher3", "com.android.launcher3.settings"),
            new HomeDescriptor("com.android.launcher", "com.android.launcher.settings"));

    private KnownHomes() {}
}
