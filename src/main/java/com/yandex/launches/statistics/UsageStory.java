/*
 * Adds nothing to Story: its constructor ignores the context and both event hooks stay empty.
 */
package com.yandex.launches.statistics;

import android.content.Context;

import androidx.annotation.NonNull;

/** The statistics story of usage; StoryManager registers it. */
public class UsageStory extends Story {

    public UsageStory(@NonNull Context context) {
    }
}
