package androidx.lifecycle;

/**
 * Deprecated owner interface whose getLifecycle returns x.
 */
@Deprecated
public interface y_2 extends LifecycleOwner {
    LifecycleRegistry getLifecycle();
}
