/*
 * Round-trips values through GlobalPreferences over its content provider and counts the change
 * notifications for one key.
 */
package app.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Global preferences through the launcher's declared preferences provider. */
@RunWith(RobolectricTestRunner.class)
public class GlobalPreferencesTest {

    @Test
    public void setThenGetNotifiesTheKeysObservers() {
        Application app = RuntimeEnvironment.getApplication();
        List<Uri> changes = new ArrayList<>();
        // The observer's Handler is on the main looper, so onChange runs only when that looper is
        // idled below.
        GlobalPreferences.registerObserver(app, "k", new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                changes.add(uri);
            }
        });

        GlobalPreferences.setPreference(app, "k", "v");
        assertEquals("v", GlobalPreferences.getPreference(app, "k"));
        // the second write updates the row the first inserted
        GlobalPreferences.setPreference(app, "k", "w");
        assertEquals("w", GlobalPreferences.getPreference(app, "k"));
        assertNull(GlobalPreferences.getPreference(app, "unknown"));

        shadowOf(Looper.getMainLooper()).idle();
        // Two writes give two notifications on the key's URI with notify=true; the reads,
        // including the null for an unknown key, add none.
        assertEquals(2, changes.size());
        assertEquals("content://com.yandex.launches.global_preferences/globalPreferences/k?notify=true",
                changes.get(0).toString());
    }
}
