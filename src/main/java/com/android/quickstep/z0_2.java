/*
 * Runs one of two steps chosen by n on a target cast from Object: 18 configures the omnibox of a
 * rich suggest controller, and 12 starts a topic settings load. Any other n does nothing, and a
 * target of the wrong type makes the cast throw.
 */
package com.android.quickstep;

import com.yandex.launches.datasync.topic.TopicsSettingsControllerImpl;
import com.yandex.launches.datasync.topic.TopicsSettingsLoader;

/** The app's merged task: run() does the step of case n on the target. */
public final class z0_2 implements Runnable {
    public final Object target;
    public final int n;

    public z0_2(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void run() {
        switch (n) {
            case 18: {
                // The rich suggest block's omnibox is attached by now: configure it.
                ((com.yandex.launches.search.suggest.RichSuggestController) target).configureOmnibox();
                break;
            }
            case 12: {
                // Download the topic settings; the loader keeps and announces them.
                TopicsSettingsControllerImpl controller = (TopicsSettingsControllerImpl) target;
                // The loader is given the controller itself, so the loaded settings come back to
                // the controller that started the load.
                controller.storage.load(new TopicsSettingsLoader(controller));
                break;
            }
        }
    }
}
