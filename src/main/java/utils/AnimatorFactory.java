package utils;

/** Makes the launcher's animators; AnimUtils holds the shared one. */
public class AnimatorFactory {
}
