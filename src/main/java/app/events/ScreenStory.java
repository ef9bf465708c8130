package app.events;

import com.yandex.launches.statistics.Story;

/** The statistics story of screens; StoryManager registers it. */
public class ScreenStory extends Story {
}
