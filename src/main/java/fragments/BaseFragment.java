package fragments;

import android.graphics.Rect;

import androidx.fragment.app.Fragment;

/** The base of the launcher's screens that are fragments. */
public class BaseFragment extends Fragment {

    /** Shows the screen's view as it first appears; by default it just shows. */
    public void animateAppearance() {
    }

    /** Where the screen's content stands on a display of the given size; by default all of it. */
    public Rect calculateContentBounds(int displayWidth, int displayHeight) {
        return new Rect(0, 0, displayWidth, displayHeight);
    }
}
