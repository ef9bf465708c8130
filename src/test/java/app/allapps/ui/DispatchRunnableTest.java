/*
 * Checks two kinds of work the dispatch runnable carries besides category updates: pinning a chat
 * shortcut through PinShortcutAction, and handing a loaded page from PagedLoader to its listener.
 * Both tests drain the main looper with ShadowLooper.idleMainLooper before they assert, so
 * anything posted to the main thread has run first.
 */
package app.allapps.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import com.android.launcher3.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import paging.PagedLoader;
import registry.ShortcutRegistry;
import shortcutactions.PinShortcutAction;

/** The runnable's kinds other than the categories (AllAppsTest): a chat shortcut's pin and a page's delivery. */
@RunWith(RobolectricTestRunner.class)
public class DispatchRunnableTest {

    @Test
    public void aChatPinnedFromTheMessengerIsKeptAndPinnedWithItsLaunchIntent() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // The id passed here is stored in the registry with a chat/ prefix, as the next assertion
        // shows. The label becomes the pinned shortcut's short label.
        new PinShortcutAction(launcher).pin("team-42", "Team");
        ShadowLooper.idleMainLooper();
        // The registry's store is read at index 0, so this relies on the pin being the only entry
        // in a fresh test process.
        assertEquals("chat/team-42", ShortcutRegistry.get(launcher).store.get(0).getId());
        List<ShortcutInfo> pinned = launcher.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("Team", pinned.get(0).getShortLabel().toString());
        // The launch intent carries its shortcut type as a string extra, and both the key and the
        // value are compared exactly.
        assertEquals("alicenger/shortcut_type/pinned", pinned.get(0).getIntent().getStringExtra("alicenger/shortcut_type"));
    }

    @Test
    public void aLoadedPageReachesTheListenerOnlyWhileItIsSet() {
        PagedLoader loader = new PagedLoader();
        List<Object[]> got = new ArrayList<>();
        ArrayList<String> snapshot = new ArrayList<>(Arrays.asList("a", "b"));
        List<String> page = Arrays.asList("b");
        // No listener yet: the page is dropped.
        loader.onLoaded(snapshot, PagedLoader.LoadType.NEXT, page);
        // Draining the looper before the listener is attached lets the first delivery run to
        // completion, so an empty got list afterwards is meaningful.
        ShadowLooper.idleMainLooper();
        PagedLoader.Listener listener = (s, type, p) -> got.add(new Object[]{s, type, p});
        loader.setListener(listener);
        loader.onLoaded(snapshot, PagedLoader.LoadType.NEXT, page);
        ShadowLooper.idleMainLooper();
        // Exactly one entry arrives: the earlier call, made while no listener was set, was not
        // kept for later delivery.
        assertEquals(1, got.size());
        // These are assertSame checks, not assertEquals: the listener gets the very snapshot, type
        // and page objects that were passed to onLoaded.
        assertSame(snapshot, got.get(0)[0]);
        assertSame(PagedLoader.LoadType.NEXT, got.get(0)[1]);
        assertSame(page, got.get(0)[2]);
    }
}
