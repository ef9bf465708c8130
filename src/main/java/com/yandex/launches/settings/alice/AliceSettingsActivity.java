/*
 * Shows the voice activation settings on a screen of their own: the layout is inflated and handed
 * to VoiceActivationSettings, and on each pause the settings are applied and then told they are
 * hidden.
 */
package com.yandex.launches.settings.alice;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.settings.VoiceActivationSettings;

import com.yandex.launches.R;

/** The voice assistant's settings as a screen of their own; a change is applied when it is left. */
public class AliceSettingsActivity extends AppCompatActivity {

    public VoiceActivationSettings settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so the root's layout params from XML are not applied.
        View root = getLayoutInflater().inflate(R.layout.yandex_settings_alice, null);
        setContentView(root);
        settings = new VoiceActivationSettings(this, root);
    }

    @Override
    protected void onPause() {
        super.onPause();
        settings.apply();
        // As the panel does with a page left: what is applied is the next apply's starting point.
        settings.onVisibilityChanged(false);
    }
}
