/*
 * Tests the settings callbacks against a GridSettings page built around a bare FrameLayout holding
 * one hint view. Each rule object is reached through a static field of SettingsCallbacks and is
 * called directly, with no activity running.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.yandex.launches.R;
import com.yandex.launches.settings.GridSettings;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings rules: a page's hint, the reversed grid index and the value checks. */
@RunWith(RobolectricTestRunner.class)
public class SettingsCallbacksTest {

    /**
     * Builds a page whose only child is a view with the settings_hint id and the given visibility,
     * which GridSettings exposes as hintView.
     */
    private static GridSettings pageWithHint(int visibility) {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout view = new FrameLayout(context);
        View hint = new View(context);
        hint.setId(R.id.settings_hint);
        hint.setVisibility(visibility);
        view.addView(hint);
        return new GridSettings(context, view);
    }

    @Test
    public void aShownHintIsRemovedAndAnInvisibleOneLeft() {
        GridSettings shown = pageWithHint(View.VISIBLE);
        // A VISIBLE hint is expected to end up GONE.
        SettingsCallbacks.hideRuleA.accept(shown);
        assertEquals(View.GONE, shown.hintView.getVisibility());

        GridSettings invisible = pageWithHint(View.INVISIBLE);
        // An INVISIBLE hint is expected to keep its state.
        SettingsCallbacks.hideRuleA.accept(invisible);
        assertEquals(View.INVISIBLE, invisible.hintView.getVisibility());
    }

    @Test
    public void aRowsColumnsRunInReverse() {
        // The expected results for these two argument sets are fixed: 11 and 8.
        assertEquals(11, SettingsCallbacks.hideRuleA.d(0, 4, 2, 0));
        assertEquals(8, SettingsCallbacks.hideRuleA.d(5, 4, 2, 3));
    }

    @Test
    public void eachKindChecksItsValue() {
        // Each rule is fed values on both sides of its bound: -1 against 0, 1.0 against 1.5, and
        // an empty list against a one-element list.
        assertFalse(SettingsCallbacks.hideRuleA.h(-1));
        assertTrue(SettingsCallbacks.hideRuleA.h(0));
        assertTrue(SettingsCallbacks.hideRuleD.h(1.0));
        assertFalse(SettingsCallbacks.hideRuleD.h(1.5));
        assertFalse(SettingsCallbacks.hideRuleO.h(""));
        assertFalse(SettingsCallbacks.hideRuleH.f(List.of()));
        assertTrue(SettingsCallbacks.hideRuleH.f(List.of(1)));
    }
}
