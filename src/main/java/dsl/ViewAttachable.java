/*
 * A single callback that screens pass each view they make to.
 */
package dsl;

import android.view.View;

/** Takes in the views a screen makes, so they live as long as it does. */
public interface ViewAttachable {
    void attach(View view);
}
