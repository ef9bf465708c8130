/*
 * A FrameLayout whose children come from its inflated layout. Both methods look their child up by
 * id on every call and handle its absence: one returns null, the other does nothing.
 */
package com.yandex.launches.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.yandex.launches.R;
import com.yandex.launches.tutorials.AliceTutorialView;

import app.prefs.FlagHelper;
import app.prefs.Preference;
import app.settings.SearchProvider;

/**
 * The search bar on the home screen. It may hold the voice assistant's tutorial bubble.
 */
public class YandexQuickSearchBox extends FrameLayout {

    public YandexQuickSearchBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The tutorial bubble of the bar, or null when the bar has none. */
    public AliceTutorialView getAliceTutorialView() {
        // The cast fails if the view with that id is not an AliceTutorialView.
        return (AliceTutorialView) findViewById(R.id.alice_tutorial);
    }

    /** Shows the assistant's voice button for the Yandex engine while the settings show its icon. */
    public void setVoiceSearchButton(SearchProvider provider) {
        View button = findViewById(R.id.search_voice_button);
        if (button != null) {
            // Both conditions must hold; any other provider, or the flag being off, hides the
            // button with GONE, which also frees its space.
            boolean shown = provider == SearchProvider.YANDEX && FlagHelper.getBoolean(Preference.showAliceIcon);
            button.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }
}
