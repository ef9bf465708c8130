/*
 * Round-trips values through the effect and wallpaper preference adapters, which turn objects into
 * stored strings and back again. Unreadable input decodes to a fallback: NONE for an effect, and
 * null for the metadata and feed info adapters. Those two adapters also log an entry under their
 * class name.
 */
package wallpaper.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.yandex.launches.wallpapers.WallpaperMetadata;

import effects.TransitionEffects.EffectType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PreferenceAdaptersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void effectsEncodeToTheirValueAndBack() {
        EffectPreferenceAdapter adapter = new EffectPreferenceAdapter(context);
        assertEquals("cube", adapter.encode(EffectType.CUBE));
        // An unknown value falls back to NONE instead of throwing.
        assertEquals(EffectType.NONE, adapter.decode("x"));
        // Every EffectType must encode to a value that decodes back to the same type, so two types
        // sharing one value would fail here.
        for (EffectType type : EffectType.values()) {
            assertEquals(type, adapter.decode(adapter.encode(type)));
        }
    }

    @Test
    public void metadataRoundTripsAndBadJsonDecodesToNullLogged() {
        WallpaperMetadataPreferenceAdapter adapter = new WallpaperMetadataPreferenceAdapter();
        WallpaperMetadata metadata = new WallpaperMetadata();
        metadata.wallpaperId = "w1";
        assertEquals("w1", ((WallpaperMetadata) adapter.decode(adapter.encode(metadata))).wallpaperId);

        // "[1]" is a JSON array and not an object, so decoding gives null. ShadowLog keeps the
        // logged entry under the adapter's tag.
        assertNull(adapter.decode("[1]"));
        assertFalse(ShadowLog.getLogsForTag("WallpaperMetadataPreferenceAdapter").isEmpty());
        assertNull(new WallpaperFeedInfoPreferenceAdapter().decode("[1]"));
        assertFalse(ShadowLog.getLogsForTag("WallpaperFeedInfoPreferenceAdapter").isEmpty());
    }
}
