/*
 * Loads weather for a faked network location from a LocalServer and follows it into the home
 * screen widget. The first load happens during Launcher setup, resumes within the refresh interval
 * keep the old data, and a click on the widget forces a reload. Data moved more than an hour into
 * the past is reloaded on the next resume. The second test registers no body and checks that the
 * manager keeps no data and retries on its error interval.
 */
package weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import app.common.WorkerThread;
import app.settings.LocalServer;

import com.android.launcher3.Launcher;
import com.yandex.launches.R;
import com.yandex.launches.common.weather.WeatherManager;
import com.yandex.launches.widget.weather.HomescreenWidgetController;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class WeatherLoadTest {
    /**
     * The shadow of the app's LocationManager. locate writes into it the fix that the launcher
     * then reads as the last known location.
     */
    private final ShadowLocationManager locations = shadowOf((LocationManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));

    /** A fix taken now. */
    private void locate() {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(59.9);
        location.setLongitude(10.7);
        location.setTime(System.currentTimeMillis());
        // The provider is enabled as well, so the fix comes from an enabled network provider.
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
    }

    /**
     * The loopers run main, then worker, then main: the first pass runs what the launcher posts to
     * start a load, the worker pass runs the request, and the last pass applies the result posted
     * back to the UI.
     */
    private static void finishLoads() {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(WorkerThread.get().handlerThread.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theWeatherOfTheLocationLoadsAndRefreshesWhenOld() throws Exception {
        LocalServer server = new LocalServer();
        try {
            server.bodies.put("/weather", "{\"temperature\":-3,\"condition\":\"snow\",\"night\":true}");
            locate();
            ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
            finishLoads();
            Launcher launcher = controller.get();
            TextView widget = launcher.findViewById(R.id.weather_widget);
            assertEquals("-3°", widget.getText().toString());
            // The body has no city field, so the city reads Unknown, and the condition snow maps
            // to WeatherType.Snow.
            assertEquals("Unknown", launcher.weather.weatherManager.data.city);
            assertEquals(WeatherType.Snow, launcher.weather.weatherManager.data.condition);

            server.bodies.put("/weather", "{\"city\":\"Oslo\",\"temperature\":5,\"condition\":\"clear\"}");
            // Two quick pause and resume cycles with new server data still show -3°, because the
            // last update is recent.
            controller.pause().resume().pause().resume();
            finishLoads();
            assertEquals("-3°", widget.getText().toString());

            // Clicking the widget reloads whatever the data's age, which picks up 5° and Oslo. The
            // cached page shows the city and the condition joined by a comma.
            widget.performClick();
            finishLoads();
            assertEquals("5°", widget.getText().toString());
            assertEquals("Oslo, Clear", HomescreenWidgetController.getCachedPage().conditionView.getText().toString());

            server.bodies.put("/weather", "{\"temperature\":7,\"condition\":\"clear\"}");
            // Moving lastUpdateTime back 61 minutes makes the data older than the refresh
            // interval, so a plain resume reloads and shows 7°.
            launcher.weather.weatherManager.lastUpdateTime -= Duration.ofMinutes(61).toMillis();
            controller.pause().resume();
            finishLoads();
            assertEquals("7°", widget.getText().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aPlaceTheServerDoesNotKnowWaitsTheErrorInterval() throws Exception {
        LocalServer server = new LocalServer();
        try {
            locate();
            Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
            finishLoads();
            WeatherManager manager = launcher.weather.weatherManager;
            // No body is registered, so the weather request gets no usable answer. The data stays
            // null and the loader switches to ERROR_UPDATE_INTERVAL.
            assertNull(manager.data);
            assertEquals(WeatherManager.ERROR_UPDATE_INTERVAL, manager.loader.getUpdateInterval());
        } finally {
            server.stop();
        }
    }
}
