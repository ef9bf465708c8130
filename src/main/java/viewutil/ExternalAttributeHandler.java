/*
 * A single setter for the view's text, as a CharSequence.
 */
package viewutil;

/** A view whose text the external attributes set. */
public interface ExternalAttributeHandler {
    void setText(CharSequence text);
}
