package promo;

import com.yandex.launches.statistics.Story;

/** The statistics story of promo clicks; StoryManager registers it. */
public class PromoClickStory extends Story {
}
