package com.yandex.launches.search;

import app.util.ObserverList;
import observers.WallpaperStateObserver;

/** The launcher's search overlay host: it tells its state observers when the overlay opens and closes. */
public class Search {
    public final ObserverList<WallpaperStateObserver> stateObservers = new ObserverList<>();
}
