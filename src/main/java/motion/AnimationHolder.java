/*
 * Pairs a value with its callback; both are final, so a new value needs a new holder.
 */
package motion;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A value and the callback that applies it, called on each frame of an animation. */
public final class AnimationHolder {
    public final Function1<Object, Unit> callback;
    public final Object value;

    public AnimationHolder(Function1<Object, Unit> callback, Object value) {
        this.callback = callback;
        this.value = value;
    }
}
