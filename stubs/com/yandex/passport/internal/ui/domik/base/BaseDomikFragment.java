package com.yandex.passport.internal.ui.domik.base;

import androidx.fragment.app.Fragment;

/** Stand-in for the sign-in SDK's base sign-in screen (an outside SDK): an input change clears the error shown. */
public class BaseDomikFragment extends Fragment {
    /** The error shown under the input, if any. */
    public String error;

    public void onInputChanged() {
        error = null;
    }
}
