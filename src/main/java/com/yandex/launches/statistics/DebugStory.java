package com.yandex.launches.statistics;

/** The statistics story of debug builds; StoryManager registers it. */
public class DebugStory extends Story {
}
