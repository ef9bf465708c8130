/*
 * Chooses its step by n inside run(): only case 4 exists, so any other n does nothing.
 */
package app.tasks;

import app.topics.TopicBinding;

import com.yandex.launches.datasync.topic.TopicsSettings;
import com.yandex.launches.datasync.topic.TopicsSettingsControllerImpl;

/**
 * The app's merged task: run() does the step of case n on the target, which must be of the type
 * that case casts to.
 */
public final class DatabaseTask implements Runnable {
    public final Object target;
    public final int n;

    public DatabaseTask(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void run() {
        switch (n) {
            case 4: {
                // The controller has read its cached settings by now: the binding takes them, if any.
                TopicBinding binding = (TopicBinding) target;
                // The cast requires the binding's controller to be a TopicsSettingsControllerImpl;
                // a null settings field there skips apply and leaves the binding's own settings as
                // they were.
                TopicsSettings settings = ((TopicsSettingsControllerImpl) binding.controller).settings;
                if (settings != null) {
                    binding.apply(settings);
                }
                break;
            }
        }
    }
}
