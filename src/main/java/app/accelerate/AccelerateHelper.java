package app.accelerate;

/** Helps the accelerate (boost) widget. */
public class AccelerateHelper {
}
