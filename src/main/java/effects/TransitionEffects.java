/*
 * Holds the workspace's chosen effect, NONE until set, and a preview flag; both fields are public,
 * and setActive only stores the flag.
 */
package effects;

/** The workspace page transition effects. */
public final class TransitionEffects {

    /** The effect the workspace pages move with. */
    public EffectType effect = EffectType.NONE;
    /** Set while a page switch previews the effect. */
    public boolean active;

    public void setActive(boolean active) {
        this.active = active;
    }

    public enum EffectType {
        NONE, CAROUSEL, ZOOM, SOFT_ZOOM, CUBE, JELLY
    }
}
