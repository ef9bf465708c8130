/*
 * perform clears the action before running it, so the action runs at most once, even if it calls
 * perform again or throws.
 */
package deferred;

/** An action put off until later; perform() runs it once. */
public class DeferredAction {

    public Runnable action;

    public DeferredAction(Runnable action) {
        this.action = action;
    }

    public void perform() {
        Runnable pending = action;
        action = null;
        if (pending != null) {
            pending.run();
        }
    }
}
