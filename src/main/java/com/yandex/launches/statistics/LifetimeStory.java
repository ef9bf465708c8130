/*
 * A story for lifetime data whose constructor takes a context but keeps nothing from it.
 */
package com.yandex.launches.statistics;

import android.content.Context;

import androidx.annotation.NonNull;

/** The statistics story of the app's lifetime; StoryManager registers it. */
public class LifetimeStory extends Story {

    public LifetimeStory(@NonNull Context context) {
    }
}
