package com.yandex.launches.statistics;

/** The statistics story of the launcher mode; StoryManager registers it. */
public class LauncherModeStory extends Story {
}
