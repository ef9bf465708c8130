package app.events;

import com.yandex.launches.statistics.Story;

/** The statistics story of permissions; StoryManager registers it. */
public class PermissionStory extends Story {
}
