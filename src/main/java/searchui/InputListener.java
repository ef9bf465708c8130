package searchui;

/**
 * Takes the text typed into an input view (com.yandex.launches.search.views.InputView); the
 * all-apps page's MainPage.InputHandler is the one in use.
 */
public interface InputListener {
}
