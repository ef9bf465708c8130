package suggestapi;

/** Stand-in for the suggest SDK's event hooks (an outside library). */
public final class SuggestEvents {
    private SuggestEvents() {
    }

    /** Hooks for the host; the stand-in sends none. */
    public interface Listener {
    }
}
