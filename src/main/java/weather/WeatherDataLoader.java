/*
 * Load callback for weather. It writes the location info given at construction to the outgoing
 * stream, reads the JSON reply into a WeatherData, and passes each result or error to
 * WeatherManager.onWeatherLoaded. Each outcome also resets updateInterval, which getUpdateInterval
 * reports: a 404 switches it to the error interval, and anything else restores the default.
 */
package weather;

import android.util.Log;
import com.squareup.moshi.JsonReader;
import com.yandex.launches.common.weather.WeatherData;
import com.yandex.launches.common.weather.WeatherManager;

import gn.DataLoadCallback;
import gn.ResponseInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jn.LbsSerializer;

import utils.Logger;

import okio.Okio;

import xb.LbsInfo;

import dl.Compression;

import app.util.BuildFlags;

public class WeatherDataLoader extends DataLoadCallback {
    public final WeatherManager weatherManager;
    public final LbsInfo lbsInfo;
    public long updateInterval = WeatherManager.DEFAULT_UPDATE_INTERVAL;

    public WeatherDataLoader(WeatherManager weatherManager, LbsInfo lbsInfo) {
        this.weatherManager = weatherManager;
        this.lbsInfo = lbsInfo;
    }

    @Override
    public long getUpdateInterval() {
        return updateInterval;
    }

    @Override
    public void onDataLoaded(Object data, ResponseInfo error) {
        WeatherData weatherData = (WeatherData) data;
        // A 404 is the only case that selects the error interval; a null error or any other code
        // keeps the default.
        if (error != null && error.code == 404) {
            updateInterval = WeatherManager.ERROR_UPDATE_INTERVAL;
        } else {
            updateInterval = WeatherManager.DEFAULT_UPDATE_INTERVAL;
        }
        weatherManager.onWeatherLoaded(weatherData, error);
    }

    @Override
    public void onLoadError(ResponseInfo error) {
        if (error != null && error.code == 404) {
            updateInterval = WeatherManager.ERROR_UPDATE_INTERVAL;
        } else {
            updateInterval = WeatherManager.DEFAULT_UPDATE_INTERVAL;
        }
        // Failures reach the manager through the same method as successes, with null data.
        weatherManager.onWeatherLoaded(null, error);
    }

    @Override
    public Object readData(InputStream stream, final String contentType) throws Exception {
        // BuildFlags.gzip decides whether the body is inflated before it is parsed.
        InputStream input = BuildFlags.gzip ? Compression.inflate(stream) : stream;
        WeatherData weatherData = new WeatherData();
        try (JsonReader reader = JsonReader.of(Okio.buffer(Okio.source(input)))) {
            // City and condition are preset, so they keep these values unless WeatherData.parse
            // sets them. Closing the reader also closes the stream, whether parsing ends normally
            // or throws.
            weatherData.city = "Unknown";
            weatherData.condition = WeatherType.Unknown;
            WeatherData.parse(reader, weatherData);
        }
        return weatherData;
    }

    @Override
    public void writeData(OutputStream stream) throws IOException {
        Logger.log(Log.DEBUG, WeatherManager.LOG.tag, "write - lbsInfo", null, null);
        LbsSerializer.write(lbsInfo, stream);
    }
}
