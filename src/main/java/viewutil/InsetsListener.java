/*
 * Stores every insets object the frame is given on its systemWindowInsets field, each call
 * replacing the last, and returns it unchanged.
 */
package viewutil;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.yandex.launches.viewlib.FrameLayoutWithInsets;

/** Keeps the system-window insets that the frame receives, for the children it adds later. */
public class InsetsListener implements OnApplyWindowInsetsListener {

    /**
     * The frame whose field is written; one listener serves one frame.
     */
    private final FrameLayoutWithInsets view;

    public InsetsListener(FrameLayoutWithInsets view) {
        this.view = view;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // Left unconsumed, so the frame goes on to dispatch them to its children.
        view.systemWindowInsets = insets;
        return insets;
    }
}
