/*
 * Inflates the settings About layout inside a bare activity and drives the LauncherLogoView intro:
 * startIntroAnimation winds the first two layers back, the test starts rotationAnimator, and once
 * the main looper has idled past the three-second run both layers are at rest and the animator
 * field is cleared.
 */
package com.yandex.launches.viewlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.yandex.launches.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherLogoViewTest {

    /** The About logo from its layout: three layers, the first two wound back and spun to rest in 3 s. */
    @Test
    public void introAnimationSpinsTheTwoLowerLayersToRest() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View about = LayoutInflater.from(activity).inflate(R.layout.yandex_settings_about, null);
        LauncherLogoView logo = about.findViewById(R.id.logo);
        assertEquals(3, logo.getChildCount());

        // The starting angles are -920 and -450 degrees; the third layer is not wound back.
        logo.startIntroAnimation(null);
        assertEquals(-920f, logo.firstLayer.getRotation(), 0f);
        assertEquals(-450f, logo.secondLayer.getRotation(), 0f);
        logo.rotationAnimator.start();
        assertTrue(logo.rotationAnimator.isRunning());

        // 3100 ms is just over the three-second run, so the animator has ended and its end
        // handling has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(0f, logo.firstLayer.getRotation(), 0f);
        assertEquals(0f, logo.secondLayer.getRotation(), 0f);
        assertEquals(0f, logo.getChildAt(2).getRotation(), 0f);
        // The logo drops its animator reference when the run ends, so a finished intro leaves no
        // animator behind.
        assertNull(logo.rotationAnimator);
    }
}
