/*
 * One-method interface; the page is passed as an untyped Object for the implementer to cast.
 */
package utils;

/** Binds a weather details page to the launcher it shows on. */
public interface Callback {
    void updateWeatherView(Object page);
}
