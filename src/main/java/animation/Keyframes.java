/*
 * Data holder for a piecewise animation curve: a list of segments, each tying a range of progress
 * to a range of values.
 */
package animation;

import java.util.List;

/**
 * A value over an animation's progress in pieces: each keyframe goes from startValue to endValue
 * while the progress runs from startFraction to endFraction.
 */
public class Keyframes {
    public final List<Keyframe> keyframes;

    public Keyframes(List<Keyframe> keyframes) {
        // The list is kept as passed, not copied.
        this.keyframes = keyframes;
    }

    /**
     * One segment. Nothing here checks that the fractions are ordered or that the segments cover 0
     * to 1.
     */
    public static class Keyframe {
        public final float startFraction;
        public final float endFraction;
        public final float startValue;
        public final float endValue;

        public Keyframe(float startFraction, float endFraction, float startValue, float endValue) {
            this.startFraction = startFraction;
            this.endFraction = endFraction;
            this.startValue = startValue;
            this.endValue = endValue;
        }
    }
}
