/*
 * Base for statistics reporters; both hooks do nothing by default, so subclasses override only
 * what they handle.
 */
package com.yandex.launches.statistics;

import app.events.Event;
import app.events.StoryManager;

/**
 * Turns statistics events into reports. StoryManager calls it on its worker thread and sets
 * manager when the story is added.
 */
public abstract class Story {

    public StoryManager manager;

    public void onEvent(Event ev) {
    }

    public void onMessage(int what) {
    }
}
