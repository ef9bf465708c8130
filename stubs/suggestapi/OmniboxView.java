package suggestapi;

import suggestmvp.OmniboxMvpView;

/** Stand-in for the suggest SDK's input view interface (an outside library). */
public interface OmniboxView {
    OmniboxMvpView getOmniboxMvpView();
}
