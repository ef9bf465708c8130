/*
 * Adds no handling of its own: the constructor ignores its context and both Story hooks stay
 * empty.
 */
package com.yandex.launches.statistics;

import android.content.Context;

import androidx.annotation.NonNull;

/** The statistics story of app updates; StoryManager registers it. */
public class UpdateStory extends Story {

    public UpdateStory(@NonNull Context context) {
    }
}
