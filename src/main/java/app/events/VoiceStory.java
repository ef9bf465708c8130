package app.events;

import com.yandex.launches.statistics.Story;

/** The statistics story of voice search; StoryManager registers it. */
public class VoiceStory extends Story {
}
