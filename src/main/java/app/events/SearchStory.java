package app.events;

import com.yandex.launches.statistics.Story;

/** The statistics story of search; StoryManager registers it. */
public class SearchStory extends Story {
}
