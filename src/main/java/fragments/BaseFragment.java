/*
 * A callback registered with the activity's dispatcher in onAttach forwards back presses to
 * onBackPressed, so subclasses override that rather than touching the dispatcher. onDestroyView
 * notifies and clears the listeners before the base teardown runs, and closeFragment falls back to
 * finishing the activity when the back stack is empty.
 */
package fragments;

import android.content.Context;
import android.graphics.Rect;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen of the app that is a fragment. Back presses reach onBackPressed, which closes the screen
 * unless the screen does more; the listeners hear when the screen's view goes, and are dropped.
 */
public abstract class BaseFragment extends Fragment {

    /** Lives as long as the screen's view. */
    public interface ViewListener {
        void onViewDestroyed();
    }

    public final List<ViewListener> listeners = new ArrayList<>();

    /**
     * Enabled from creation, so it takes back presses whenever the fragment is started, ahead of
     * callbacks that were added earlier.
     */
    private final OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            onBackPressed();
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered with the fragment as lifecycle owner, so the dispatcher removes it when the
        // fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backCallback);
    }

    @Override
    public void onDestroyView() {
        for (ViewListener listener : listeners) {
            listener.onViewDestroyed();
        }
        // Cleared so that listeners of the old view aren't called again when the next view is
        // destroyed.
        listeners.clear();
        super.onDestroyView();
    }

    /** The screen's presenter, if it has one. */
    public Object getParent() {
        return null;
    }

    public void onBackPressed() {
        // Subclasses that override this and still want the screen to close must call closeFragment
        // themselves.
        closeFragment();
    }

    /** Back to the previous screen of the activity, or out of the activity from its first. */
    public void closeFragment() {
        FragmentManager fragmentManager = getParentFragmentManager();
        // An empty back stack means this is the activity's first screen, so the activity itself
        // ends.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else {
            requireActivity().finish();
        }
    }

    /** Shows the screen's view as it first appears; by default it just shows. */
    public void animateAppearance() {
    }

    /** Where the screen's content stands on a display of the given size; by default all of it. */
    public Rect calculateContentBounds(int displayWidth, int displayHeight) {
        return new Rect(0, 0, displayWidth, displayHeight);
    }
}
