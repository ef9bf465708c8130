/*
 * Keeps the latest topic settings in a volatile field, next to the controller and the sync host it
 * was built with.
 */
package app.topics;

import com.yandex.launches.datasync.topic.TopicsSettings;
import com.yandex.launches.datasync.topic.TopicsSettingsController;

import app.sync.SyncHost;

/**
 * Binds the push topics that the server offers to the data sync: it keeps the topic settings as
 * they are loaded, and has the sync brought up to date.
 */
public class TopicBinding {
    public final TopicsSettingsController controller;
    public final SyncHost syncContext;
    /** Null until settings are applied. */
    public volatile TopicsSettings settings;

    public TopicBinding(TopicsSettingsController controller, SyncHost syncContext) {
        this.controller = controller;
        this.syncContext = syncContext;
    }

    /**
     * Only replaces the stored settings; DatabaseTask case 4 calls this with the controller's
     * cached settings when they are non-null.
     */
    public void apply(TopicsSettings settings) {
        this.settings = settings;
    }
}
