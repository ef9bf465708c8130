package updates;

/** Checks for a newer version of the app. */
public class UpdateChecker {

    /** Hears the check. */
    public interface Callback {
    }
}
