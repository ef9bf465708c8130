package app.events;

import com.yandex.launches.statistics.Story;

/** The statistics story of notifications; StoryManager registers it. */
public class NotificationStory extends Story {
}
