/*
 * Holds one place's weather and fills it from the server's JSON object with a streaming
 * JsonReader. parse writes only the fields present in the object, so absent fields keep their
 * earlier values.
 */
package com.yandex.launches.common.weather;

import com.squareup.moshi.JsonReader;

import java.io.IOException;

import weather.WeatherType;

/**
 * The weather of one place, as the server sent it: {"city": "...", "temperature": -3 (Celsius),
 * "condition": a WeatherType name, "night": true}. A new one holds no weather (condition null).
 */
public class WeatherData {
    public String city;
    public WeatherType condition;
    public int temperature;
    public boolean night;

    /** Reads the server's object into data; unknown names are skipped, an unknown condition is Other. */
    public static void parse(JsonReader reader, WeatherData data) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "city":
                    data.city = reader.nextString();
                    break;
                case "temperature":
                    data.temperature = reader.nextInt();
                    break;
                case "condition":
                    String name = reader.nextString();
                    // Other is set first, so a condition name that matches no WeatherType still
                    // yields a value. Matching ignores case, so a name that differs from a type
                    // only in letter case still selects that type.
                    data.condition = WeatherType.Other;
                    for (WeatherType type : WeatherType.values()) {
                        if (type.name().equalsIgnoreCase(name)) {
                            data.condition = type;
                        }
                    }
                    break;
                case "night":
                    data.night = reader.nextBoolean();
                    break;
                default:
                    // The value of an unknown name is skipped, which leaves the reader positioned
                    // at the next name.
                    reader.skipValue();
            }
        }
        reader.endObject();
    }
}
