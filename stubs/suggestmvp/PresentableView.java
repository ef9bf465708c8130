package suggestmvp;

/** Stand-in for the suggest SDK's view bound to a presenter (an outside library). */
public interface PresentableView {
    void setPresenter(SearchController presenter);
}
