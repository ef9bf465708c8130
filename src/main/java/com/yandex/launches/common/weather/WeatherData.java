package com.yandex.launches.common.weather;

/** The weather of one place, as the server sent it. */
public class WeatherData {
}
