package com.yandex.launches.statistics;

/** The statistics story of errors; StoryManager registers it. */
public class ErrorStory extends Story {
}
