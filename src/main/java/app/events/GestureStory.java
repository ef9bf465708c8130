package app.events;

import com.yandex.launches.statistics.Story;

/** The statistics story of gestures; StoryManager registers it. */
public class GestureStory extends Story {
}
