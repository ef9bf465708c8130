package app.events;

import com.yandex.launches.statistics.Story;

/** The statistics story of folders; StoryManager registers it. */
public class FolderStory extends Story {
}
