package viewutil;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.yandex.launches.viewlib.FrameLayoutWithInsets;

/** Keeps the system-window insets that the frame receives and hands them to each child. */
public class InsetsListener implements OnApplyWindowInsetsListener {

    private final FrameLayoutWithInsets view;

    public InsetsListener(FrameLayoutWithInsets view) {
        this.view = view;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        view.systemWindowInsets = insets;
        for (int i = 0; i < view.getChildCount(); i++) {
            ViewCompat.dispatchApplyWindowInsets(view.getChildAt(i), insets);
        }
        return insets;
    }
}
