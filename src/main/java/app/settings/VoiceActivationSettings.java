/*
 * Voice activation switch on a settings page. The switch state is compared against a snapshot in
 * wasEnabled, and apply writes the preference, activation mode and statistics only when they
 * differ.
 */
package app.settings;

import android.content.Context;
import android.view.View;

import app.prefs.FlagHelper;
import app.prefs.Preference;

import com.yandex.launches.R;
import com.yandex.launches.components.ComponentTextControlSwitch;
import com.yandex.launches.settings.BaseSettings;
import com.yandex.launches.statistics.Statistics;

import utils.ContextUtils;
import voice.VoiceActivationManager;

public class VoiceActivationSettings extends BaseSettings {

    public final ComponentTextControlSwitch voiceActivationSwitch;

    public VoiceActivationSettings(Context context, View rootView) {
        super(context, rootView);
        voiceActivationSwitch = rootView.findViewById(R.id.voice_activation_switch);
        voiceActivationSwitch.setCheckedNoNotify(wasEnabled);
    }

    /**
     * Field initializers run before the constructor body, so the switch is set from this saved
     * value without notifying listeners.
     */
    public boolean wasEnabled = FlagHelper.getBoolean(Preference.voiceActivation);

    @Override
    public void onVisibilityChanged(boolean isShown) {
        super.onVisibilityChanged(isShown);
        // Re-snapshots the switch on every visibility change, so apply afterwards sees a change
        // only if the switch is toggled again.
        wasEnabled = voiceActivationSwitch.switchView.isChecked();
    }

    @Override
    public void apply() {
        boolean enabled = voiceActivationSwitch.switchView.isChecked();
        if (enabled != wasEnabled) {
            FlagHelper.setBoolean(Preference.voiceActivation, enabled);
            // The mode is pushed only while the context is available, but the preference and
            // statistics are still updated.
            if (ContextUtils.isAvailable(context)) {
                VoiceActivationManager.setActivationMode(context, enabled ? 2 : 0);
            }
            Statistics.reportEvent(342, enabled ? 1 : 0, "voice_activation");
            FlagHelper.setBoolean(Preference.voiceActivationUserChanged, true);
        }
    }
}
