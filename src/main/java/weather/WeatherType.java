/*
 * Twenty-one constants ending with Other and Unknown; a constant added anywhere but the end shifts
 * every ordinal after it.
 */
package weather;

/**
 * The kind of weather, as the server names it. The details screen places its icon by the ordinal,
 * so the order is fixed.
 */
public enum WeatherType {
    Clear,
    PartlyCloudy,
    Cloudy,
    Overcast,
    Fog,
    LightRain,
    Rain,
    Thunderstorm,
    HeavyRain,
    ThunderstormWithRain,
    ThunderstormWithHail,
    Hail,
    Wind,
    LightSnow,
    Snow,
    Sleet,
    HeavySnow,
    SleetShowers,
    Blizzard,
    Other,
    Unknown
}
