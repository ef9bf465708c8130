package promo;

import com.yandex.launches.statistics.Story;

/** The statistics story of promo shows; StoryManager registers it. */
public class PromoShowStory extends Story {
}
