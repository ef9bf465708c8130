package app.events;

import com.yandex.launches.statistics.Story;

/** The statistics story of the dock; StoryManager registers it. */
public class DockStory extends Story {
}
