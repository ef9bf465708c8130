package com.yandex.launches.statistics;

/** The statistics story of activities; StoryManager registers it. */
public class ActivityStory extends Story {
}
