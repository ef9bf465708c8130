/*
 * Tests what happens when an assistant-marked activity starts after the Launcher has flagged the
 * assistant as opened. If a plain activity came in between, the assistant screen finishes and the
 * flag clears. If image search was started first, the screen stays and the flag holds.
 */
package app.adapters;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import assistant.AliceActivityMarker;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherProvider;
import com.yandex.imagesearch.ImageSearchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityListenerTest {

    /** The launcher statics outlive a test; the next one starts with no launcher on screen. */
    @After
    public void noLauncherLeft() {
        Launcher.instance = null;
    }

    public static class AssistantScreen extends Activity implements AliceActivityMarker {
    }

    private static Launcher assistantOpened() {
        // The settings provider is registered before the Launcher is built, so the Launcher's
        // start can reach it.
        Robolectric.setupContentProvider(LauncherProvider.class, "com.yandex.launches.settings");
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        launcher.aliceActivityOpened = true;
        return launcher;
    }

    @Test
    public void aStaleAssistantScreenFinishes() {
        Launcher launcher = assistantOpened();
        Robolectric.buildActivity(Activity.class).setup();
        Activity assistant = Robolectric.buildActivity(AssistantScreen.class).setup().get();
        assertTrue(assistant.isFinishing());
        assertFalse(launcher.aliceActivityOpened);
    }

    @Test
    public void afterImageSearchTheAssistantScreenStays() {
        Launcher launcher = assistantOpened();
        Robolectric.buildActivity(ImageSearchActivity.class).setup();
        Robolectric.buildActivity(Activity.class).setup();
        Activity assistant = Robolectric.buildActivity(AssistantScreen.class).setup().get();
        assertFalse(assistant.isFinishing());
        assertTrue(launcher.aliceActivityOpened);
    }
}
