package app.permissions;

import androidx.fragment.app.Fragment;

/** The first step of the intro, shown in the intro page's container. */
public class IntroFragment extends Fragment {
}
