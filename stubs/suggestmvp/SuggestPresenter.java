package suggestmvp;

/** Stand-in for the suggest SDK's presenter type (an outside library); SearchController is the one presenter. */
public interface SuggestPresenter {
}
