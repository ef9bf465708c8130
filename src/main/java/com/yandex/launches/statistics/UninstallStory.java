package com.yandex.launches.statistics;

/** The statistics story of uninstalls; StoryManager registers it. */
public class UninstallStory extends Story {
}
