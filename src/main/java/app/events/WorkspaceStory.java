package app.events;

import com.yandex.launches.statistics.Story;

/** The statistics story of the workspace; StoryManager registers it. */
public class WorkspaceStory extends Story {
}
