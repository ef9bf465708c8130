package app.events;

import com.yandex.launches.statistics.Story;

/** The statistics story of all apps; StoryManager registers it. */
public class AllAppsStory extends Story {
}
