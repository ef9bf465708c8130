package com.yandex.launches.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.yandex.launches.R;
import com.yandex.launches.tutorials.AliceTutorialView;

/**
 * The search bar on the home screen. It may hold the voice assistant's tutorial bubble.
 */
public class YandexQuickSearchBox extends FrameLayout {

    public YandexQuickSearchBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The tutorial bubble of the bar, or null when the bar has none. */
    public AliceTutorialView getAliceTutorialView() {
        return (AliceTutorialView) findViewById(R.id.alice_tutorial);
    }
}
