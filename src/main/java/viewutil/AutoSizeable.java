/*
 * One callback, called by AttributeHelper.apply with the layout's non-null attributes.
 */
package viewutil;

import android.util.AttributeSet;

/** A view that reads the external ("ext_") attributes of its layout. */
public interface AutoSizeable {
    void onExternalAttributes(AttributeSet attrs);
}
