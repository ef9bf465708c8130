/*
 * Marker interface with no members; implementing it adds no methods or state.
 */
package com.yandex.launches.search.suggest;

public interface SearchSuggestMarker {
}
