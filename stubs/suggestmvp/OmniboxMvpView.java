package suggestmvp;

import suggestapi.SuggestController;

/** Stand-in for the suggest SDK's input side of the presenter (an outside library): sends the typed text to a controller. */
public interface OmniboxMvpView {
    void setController(SuggestController controller);
}
