/*
 * Moshi wire shape of the topic settings response: a "pushes" array whose entries hold a default
 * flag, topic names, display text, an icon and a type.
 */
package com.yandex.launches.datasync.topic;

import com.squareup.moshi.Json;

import java.util.List;

public class TopicsSettingsJson {


    @Json(name = "pushes")
    public List<TopicsPushJson> pushes;

    public static class TopicsPushJson {
        /**
         * Boxed so that a missing "default" stays null; the parser treats anything but 1 as
         * disabled.
         */
        @Json(name = "default")
        public Integer defaultValue;

        @Json(name = "topic_push")
        public String topicPush;

        @Json(name = "topic_card")
        public String topicCard;

        @Json(name = "icon")
        public String icon;

        @Json(name = "description")
        public String description;

        @Json(name = "title")
        public String title;

        @Json(name = "type")
        public String type;
    }
}
