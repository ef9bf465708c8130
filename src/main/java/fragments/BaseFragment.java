package fragments;

import androidx.fragment.app.Fragment;

/** The base of the launcher's screens that are fragments. */
public class BaseFragment extends Fragment {
}
