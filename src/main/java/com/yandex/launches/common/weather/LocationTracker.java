/*
 * Reads and requests the device location through the system LocationManager. getLocation compares
 * the last known fix of each enabled provider and keeps the newest. requestLocation registers one
 * listener on every enabled provider; that listener removes itself on the first fix and passes the
 * fix on. A missing location permission is logged, and the call then yields no result instead of
 * throwing.
 */
package com.yandex.launches.common.weather;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.util.Log;

import utils.Logger;

/** The device's location, from the system's location service. */
public class LocationTracker {
    public final LocationManager locationManager;

    public LocationTracker(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The newest fix the enabled providers know, or null. */
    public Location getLocation() {
        Location newest = null;
        try {
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                // Newest is judged by fix time, so a GPS fix from ten minutes ago loses to a
                // network fix from one minute ago.
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        } catch (SecurityException e) {
            Logger.log(Log.WARN, WeatherManager.LOG.tag, "no location permission", null, e);
        }
        return newest;
    }

    /** Asks the enabled providers for a fix; the listener hears the first one, on the main thread. */
    public void requestLocation(final LocationListener listener) {
        LocationListener once = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // One listener is shared by all providers, so removeUpdates stops every provider
                // at once and the caller hears only the first fix.
                locationManager.removeUpdates(this);
                listener.onLocationChanged(location);
            }
        };
        try {
            for (String provider : locationManager.getProviders(true)) {
                // Zero minimum time and distance ask for the earliest possible fix, and callbacks
                // arrive on the main looper.
                locationManager.requestLocationUpdates(provider, 0L, 0f, once, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            Logger.log(Log.WARN, WeatherManager.LOG.tag, "no location permission", null, e);
        }
    }
}
