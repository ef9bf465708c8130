package com.yandex.launches.statistics;

/** The statistics story of the intro; StoryManager registers it. */
public class IntroStory extends Story {
}
