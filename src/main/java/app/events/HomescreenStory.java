package app.events;

import com.yandex.launches.statistics.Story;

/** The statistics story of the home screens; StoryManager registers it. */
public class HomescreenStory extends Story {
}
