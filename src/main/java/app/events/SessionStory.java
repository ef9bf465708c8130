package app.events;

import com.yandex.launches.statistics.Story;

/** The statistics story of sessions; StoryManager registers it. */
public class SessionStory extends Story {
}
