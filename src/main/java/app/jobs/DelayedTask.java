/*
 * Runnable that carries a target, a follow-up task and a case number; only case 4 does anything,
 * and any other number leaves the follow-up unrun. In case 4 the target must be a topics settings
 * controller, whose settings field, preferences and main handler this task reads and writes.
 */
package app.jobs;

import com.yandex.launches.datasync.topic.TopicsSettingsControllerImpl;
import com.yandex.launches.datasync.topic.TopicsSettingsParser;

import utils.Logger;

/**
 * The app's merged task that runs a follow-up task: run() does the step of case n on the target,
 * which must be of the type that case casts to.
 */
public final class DelayedTask implements Runnable {
    public final Object target;
    public final Runnable task;
    public final int n;

    public DelayedTask(Object target, Runnable task, int n) {
        this.target = target;
        this.task = task;
        this.n = n;
    }

    @Override
    public void run() {
        switch (n) {
            case 4: {
                // On the worker: with no settings loaded yet, the cached ones are read; then the
                // task runs on the main thread.
                TopicsSettingsControllerImpl controller = (TopicsSettingsControllerImpl) target;
                if (controller.settings == null) {
                    // Nothing cached under this key leaves settings null, and the follow-up is
                    // still posted.
                    String json = controller.prefs.getString("topics_settings_json", null);
                    if (json != null) {
                        try {
                            // A cached value that fails to parse is only logged, so settings stay
                            // null.
                            controller.settings = TopicsSettingsParser.parse(json);
                        } catch (Exception e) {
                            Logger.logException(TopicsSettingsControllerImpl.LOG.tag, "Can't read cached topics", e);
                        }
                    }
                }
                controller.mainHandler.post(task);
                break;
            }
        }
    }
}
