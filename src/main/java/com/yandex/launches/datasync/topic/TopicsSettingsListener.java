package com.yandex.launches.datasync.topic;

/**
 * Holds the callback type for delivering loaded topic settings.
 */
public interface TopicsSettingsListener {

    /**
     * Callback for setting loaded
     */
    interface TopicsSettingsCallback {

        public void onSettingsLoaded(TopicsSettings newSettings);

    }

}
