package com.yandex.launches.statistics;

/** The statistics story of memory; StoryManager registers it. */
public class MemoryStory extends Story {
}
