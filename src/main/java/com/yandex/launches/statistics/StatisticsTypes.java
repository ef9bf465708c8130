/*
 * Maps the app's transition effect types onto the enum that statistics report, matching constants
 * by name.
 */
package com.yandex.launches.statistics;

import effects.TransitionEffects.EffectType;

/** The values the statistics report for the app's choices. */
public final class StatisticsTypes {

    private StatisticsTypes() {}

    /** The page transition effects, as reported. */
    public enum Effect {
        NONE, CAROUSEL, ZOOM, SOFT_ZOOM, CUBE, JELLY;

        /** The reported value of the effect; null for none. */
        public static Effect from(EffectType effect) {
            // Enum.valueOf throws IllegalArgumentException for a name that has no constant here.
            return effect != null ? valueOf(effect.name()) : null;
        }
    }
}
