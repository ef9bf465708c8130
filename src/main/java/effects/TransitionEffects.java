package effects;

/** The workspace page transition effects. */
public final class TransitionEffects {

    private TransitionEffects() {}

    public enum EffectType {
        NONE, CAROUSEL, ZOOM, SOFT_ZOOM, CUBE, JELLY
    }
}
