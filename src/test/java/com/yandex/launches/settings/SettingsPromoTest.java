/*
 * Starts the launcher against a LocalServer that serves a promo description and its image, opens
 * the settings panel and checks that the promo is shown with its image, that a show report is
 * sent, and that the options popup sends a click report. finishLoads and reported drain the main
 * and worker loopers, so network loads, image decoding and reports queued on the worker thread
 * have finished before anything is checked.
 */
package com.yandex.launches.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import app.common.WorkerThread;
import app.reporting.MetricsBackend;
import app.settings.ApiUrls;
import app.settings.LocalServer;

import com.android.launcher3.Launcher;
import com.yandex.launches.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The server's promo in the settings list of a started launcher. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPromoTest {

    private static void finishLoads(Launcher launcher) {
        // The first two-second main idle lets delayed requests start; the worker idle finishes
        // their loads; the second main idle delivers the results back to the views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shadowOf(WorkerThread.get().handlerThread.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        // Layout is forced at a fixed size so that newly shown promo views are measured and can be
        // clicked.
        View root = launcher.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean reported(String name, String json) {
        // Reports may still be queued on the worker thread, so it is drained before
        // MetricsBackend.reports is scanned.
        shadowOf(WorkerThread.get().handlerThread.getLooper()).idle();
        for (String[] report : MetricsBackend.reports) {
            // Each report is a name and its JSON as a string pair; both must match exactly, so
            // field order and spacing in the expected JSON count.
            if (report[0].equals(name) && report[1].equals(json)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theServersPromoShowsAtTheListsTopAndItsOptionReportsItsAction() throws Exception {
        LocalServer server = new LocalServer();
        try {
            // The promo's image URL is ApiUrls.DEFAULT_URL plus promo.png, and /promo.png is
            // served as well.
            server.bodies.put("/promo", "{\"id\":\"p1\",\"image_url\":\"" + ApiUrls.DEFAULT_URL
                    + "promo.png\",\"primary_button\":{\"id\":\"try\"},\"skip_button\":{\"id\":\"later\"}}");
            server.bodies.put("/promo.png", "image bytes");
            Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().visible().get();
            finishLoads(launcher);
            // Reports sent while the launcher started are dropped, so only those caused by opening
            // the panel are checked.
            MetricsBackend.reports.clear();
            launcher.findViewById(R.id.settings_button).performClick();
            finishLoads(launcher);

            View list = ((LauncherSettingsHost) launcher.settingsPanel).settingsRoot;
            ImageView image = list.findViewById(R.id.settings_promo_image);
            // A BitmapDrawable with a bitmap shows that the served image was decoded and set.
            assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
            assertTrue(reported("settings_promo_show", "{\"id\":\"p1\",\"has_image\":true,\"buttons\":\"two\","
                    + "\"hide_button_id\":\"later\",\"action_button_id\":\"try\"}"));

            list.findViewById(R.id.settings_promo_options).performClick();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            // Clicking the popup's content dismisses it and reports the primary button's id, try.
            popup.getContentView().performClick();
            assertFalse(popup.isShowing());
            assertTrue(reported("settings_promo_click", "{\"id\":\"try\"}"));
        } finally {
            // Stopped in finally so the server is released even when an assertion fails.
            server.stop();
        }
    }
}
