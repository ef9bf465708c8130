package com.yandex.launches.common.weather;

/** What the details page shows of the weather. */
public class WeatherInfo {

    /** The details of the current weather. */
    public static class Details {
    }
}
