package dsl;

/** What a messenger screen is shown in; it asks the screen for its view. */
public interface ScreenHost {
}
