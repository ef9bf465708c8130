/*
 * Declares only the nested callback through which loaded topic settings are delivered.
 */
package com.yandex.launches.datasync.topic;

/**
 * The topic settings controller, with the callback type for delivering loaded topic settings.
 */
public interface TopicsSettingsController {

    /**
     * Callback for setting loaded
     */
    interface TopicsSettingsCallback {

        public void onSettingsLoaded(TopicsSettings newSettings);

    }

}
