package androidx.room;

import app.events.BackupStory;
import app.events.BoostStory;
import app.events.PromoEventListener;
import app.events.StoryManager;
import app.events.TopDefaultAppsStory;

/**
 * One Runnable for several posted tasks; kind picks the task and how target is cast.
 * Kind 24 (StoryManager): registers the stories, in the order of b0_2 case 22, which holds the
 * full list and takes over once it joins the build.
 */
public final class c0_2 implements Runnable {
    public final Object target;
    public final int kind;

    public c0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 24:
                StoryManager storyManager = (StoryManager) target;
                storyManager.addStory(new TopDefaultAppsStory());
                storyManager.addStory(new BoostStory());
                storyManager.addStory(new PromoEventListener());
                storyManager.addStory(new BackupStory());
                break;
        }
    }
}
