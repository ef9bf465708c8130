package suggestmvp;

import com.yandex.suggest.SuggestsContainer;

/** Stand-in for the suggest SDK's suggest list view (an outside library). */
public interface SuggestsView extends PresentableView {
    void showSuggests(SuggestsContainer container);
}
