/*
 * Checks that the wallpaper backup writes the selected wallpaper's settings out as JSON, and that
 * restoring them brings the preferences back and sets the wallpaper with the saved crop. The test
 * writes the id and crop preferences directly under KEY, takes the backup, clears the preferences,
 * then restores from the backup. A local server serves "w1" so the restore can fetch the image.
 */
package app.wallpaper2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import app.api.WallpaperServer;

import com.android.launcher3.Launcher;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallpaperBackupTest {
    /**
     * The prefix shared by every selected-wallpaper key; the keys below are KEY plus "id",
     * "crop_rect" or "crop_insize".
     */
    static final String KEY = "com.yandex.launches.wallpapers._selected_wallpaper_";
    private final WallpaperServer server = new WallpaperServer();

    @Before
    public void startServer() throws Exception {
        server.addWallpaper("w1", Images.png(1080, 1920));
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void backupOfTheSelectedWallpaperRestoresItsSettingsAndItsCrop() throws Exception {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        SharedPreferences prefs = launcher.getSharedPreferences("com.android.launcher3.prefs", Context.MODE_PRIVATE);
        // With nothing selected yet, the settings come out as an empty object.
        assertEquals("{}", WallpaperBackup.INSTANCE.getSettingsJson().toString());

        prefs.edit().putString(KEY + "id", "w1").putString(KEY + "crop_rect", "[400.0,0.0][1600.0,1920.0]")
                .putString(KEY + "crop_insize", "2160,1920").commit();
        JSONObject backup = new JSONObject(WallpaperBackup.INSTANCE.getSettingsJson().toString());
        // Three preferences were written, yet the backup holds eight entries, and target reads 3
        // without ever having been written.
        assertEquals(8, backup.length());
        assertEquals(3, backup.getInt(KEY + "target"));

        // Clearing the preferences makes everything read back afterwards come only from the
        // restore.
        prefs.edit().clear().commit();
        WallpaperBackup.INSTANCE.restoreSettings(1, backup);
        assertEquals("w1", prefs.getString(KEY + "id", null));
        assertEquals("[400.0,0.0][1600.0,1920.0]", prefs.getString(KEY + "crop_rect", null));
        assertEquals("2160,1920", prefs.getString(KEY + "crop_insize", null));
        // The crop's x values go from the backed-up 2160 px width to the image's 1080 px.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(launcher)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // Worked example: the rect spans x from 400 to 1600, which is 1200 px of the 2160 px input
        // width. Scaled to the 1080 px image that gives 1200 × 1080 / 2160 = 600. The heights
        // match at 1920, so the height stays 1920.
        assertEquals(600, wallpaper.getWidth());
        assertEquals(1920, wallpaper.getHeight());
    }
}
