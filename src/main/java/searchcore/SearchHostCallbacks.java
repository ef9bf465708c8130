package searchcore;

/**
 * The host that a search root reports to (com.yandex.launches.search.Search).
 */
public interface SearchHostCallbacks {
}
