package app.events;

import com.yandex.launches.statistics.Story;

/** The statistics story of settings; StoryManager registers it. */
public class SettingsStory extends Story {
}
