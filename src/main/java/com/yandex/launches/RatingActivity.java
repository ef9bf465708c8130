/*
 * Creates the rating dialog once and watches fragment destruction to close the screen. Because of
 * this, the activity lives only as long as its dialog, except across configuration changes.
 */
package com.yandex.launches;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.yandex.launches.rating.RatingDialog;

/** The rating screen the rate-app notification opens: the rating dialog over an empty screen, which closes with it. */
public class RatingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start. After recreation the fragment manager restores the dialog itself,
        // so showing it again would stack a second one.
        if (savedInstanceState == null) {
            new RatingDialog().show(getSupportFragmentManager(), "rating");
        }
        // Registered on every creation. The false flag means fragments nested inside the dialog
        // are not reported.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(androidx.fragment.app.FragmentManager fm, androidx.fragment.app.Fragment f) {
                // A dialog destroyed by a rotation or another configuration change comes back with
                // the recreated activity, so the activity must not finish then.
                if (!isChangingConfigurations()) {
                    finish();
                }
            }
        }, false);
    }
}
