package app.events;

import com.yandex.launches.statistics.Story;

/** The statistics story of the clock; StoryManager registers it. */
public class ClockStory extends Story {
}
