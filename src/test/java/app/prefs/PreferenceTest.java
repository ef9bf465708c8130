/*
 * Tests preference storage through FlagHelper: resource defaults until a value is written,
 * listener calls for two kinds of preference, enums stored by name, and the first-launch flag.
 * Listener callbacks arrive through the main looper, so each write is followed by a drain before
 * the recorded changes are counted.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.yandex.launches.R;

import effects.TransitionEffects.EffectType;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferenceTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Every preference the listener reports, in order, with one entry per notification.
     */
    private final List<Preference> changes = new ArrayList<>();
    private final Preference.PreferenceListener listener = changes::add;

    @Test
    public void readsResourceDefaultUntilWritten() {
        // Before any write, rows read the integer resource default; writing null afterwards is
        // expected to read back 5.
        assertEquals(context.getResources().getInteger(R.integer.def_pref_rows), FlagHelper.getInt(Preference.gridRows));
        FlagHelper.setValue(Preference.gridRows, 7);
        assertEquals(7, FlagHelper.getInt(Preference.gridRows));
        FlagHelper.setValue(Preference.gridRows, null);
        assertEquals(5, FlagHelper.getInt(Preference.gridRows));
        // The kit and colours theme ids are two settings.
        FlagHelper.setString(Preference.themeKitId, "kit2");
        assertEquals("kit2", FlagHelper.getString(Preference.themeKitId));
        // Writing the kit id leaves the colours id at its string-resource default.
        assertEquals(context.getString(R.string.theme_id_colors), FlagHelper.getString(Preference.themeColorsId));
    }

    @Test
    public void persistedPreferenceNotifiesOncePerWriteAndNotAfterRemoval() {
        // One write while registered gives exactly one notification; after removal, a further
        // write adds none.
        Preference.voiceActivation.addListener(context, listener);
        FlagHelper.setBoolean(Preference.voiceActivation, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, changes.size());
        assertTrue(FlagHelper.getBoolean(Preference.voiceActivation));

        Preference.voiceActivation.removeListener(listener);
        FlagHelper.setBoolean(Preference.voiceActivation, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, changes.size());
    }

    @Test
    public void unpersistedPreferenceNotifiesDirectly() {
        // One write gives one notification, and the entry is gridColumns itself.
        Preference.gridColumns.addListener(context, listener);
        FlagHelper.setValue(Preference.gridColumns, 4);
        shadowOf(Looper.getMainLooper()).idle();
        Preference.gridColumns.removeListener(listener);
        assertEquals(1, changes.size());
        assertEquals(Preference.gridColumns, changes.get(0));
    }

    @Test
    public void enumsAreStoredByName() {
        // Unwritten, the enum reads as NONE; written, it is stored as the string "CUBE" and parsed
        // back by name.
        assertEquals(EffectType.NONE, FlagHelper.getEnum(Preference.effectList, EffectType.class));
        FlagHelper.setEnum(Preference.effectList, EffectType.CUBE);
        assertEquals("CUBE", FlagHelper.getString(Preference.effectList));
        assertEquals(EffectType.CUBE, FlagHelper.getEnum(Preference.effectList, EffectType.class));
    }

    @Test
    public void firstLaunchOnlyWithAnEmptyStore() {
        // firstLaunch starts true for an empty store; after currentVersion is written, a fresh
        // init must clear it.
        assertTrue(FlagHelper.firstLaunch);
        FlagHelper.setValue(Preference.currentVersion, 1);
        FlagHelper.init(context);
        assertFalse(FlagHelper.firstLaunch);
    }
}
