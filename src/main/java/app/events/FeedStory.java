package app.events;

import com.yandex.launches.statistics.Story;

/** The statistics story of the feed; StoryManager registers it. */
public class FeedStory extends Story {
}
