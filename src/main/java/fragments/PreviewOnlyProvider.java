/*
 * Lets a caller ask a screen whether installing is unavailable.
 */
package fragments;

/** A screen that may only preview, without installing. */
public interface PreviewOnlyProvider {
    boolean isPreviewOnly();
}
