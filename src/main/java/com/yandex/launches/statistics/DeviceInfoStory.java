/*
 * A story for device data whose constructor takes a context but keeps nothing from it.
 */
package com.yandex.launches.statistics;

import android.content.Context;

import androidx.annotation.NonNull;

/** The statistics story of the device; StoryManager registers it. */
public class DeviceInfoStory extends Story {

    public DeviceInfoStory(@NonNull Context context) {
    }
}
