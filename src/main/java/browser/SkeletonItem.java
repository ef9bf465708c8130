/*
 * Keeps a placeholder row's retry action and layout in two final fields, which the constructor
 * sets once from its arguments.
 */
package browser;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The placeholder row a browser shows until its items come; a tap on it asks for them again. Only
 * the layout and the retry are used: the other arguments and the mask of defaulted ones are the
 * callers' compiled form.
 */
public class SkeletonItem {
    /**
     * Runs when the row is tapped, so that the browser asks for its items again.
     */
    public final Function0<Unit> retryCallback;
    public final int layout;

    public SkeletonItem(boolean portrait, Function0<Unit> retryCallback, int layout, int count,
            Function1<? super Boolean, Unit> listener, int defaults) {
        this.retryCallback = retryCallback;
        this.layout = layout;
    }
}
