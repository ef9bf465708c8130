/*
 * Moshi-mapped geocode request holding coordinates, zoom and language.
 */
package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

import androidx.annotation.NonNull;

public class GeocodeParam {
    @Json(name = "longitude")
    public double longitude;
    @Json(name = "latitude")
    public double latitude;
    @Json(name = "zoom")
    public int zoom;
    @Json(name = "lang")
    public @NonNull String lang;

    public GeocodeParam(double latitude, double longitude, int zoom) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.zoom = zoom;
        // lang is fixed to "ru" here, whatever coordinates are passed.
        this.lang = "ru";
    }
}
