package com.yandex.launches.statistics;

/** The statistics story of installs; StoryManager registers it. */
public class InstallStory extends Story {
}
