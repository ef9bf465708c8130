/*
 * Value types for the push topics on offer: a list of PushSetting entries with field-by-field
 * equality. Two settings objects are equal when their lists hold equal entries in the same order.
 * The hashCode overrides follow equals, so the types work as map keys and in change checks.
 */
package com.yandex.launches.datasync.topic;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

/** The push topics the server offers; equal when their settings are. */
public class TopicsSettings {
    public final List<PushSetting> pushes;

    public TopicsSettings() {
        // The no-argument form holds an immutable empty list.
        this(Collections.emptyList());
    }

    public TopicsSettings(List<PushSetting> pushes) {
        this.pushes = pushes;
    }

    @Override
    public boolean equals(Object o) {
        // List equality depends on order, so the same topics in a different order are not equal.
        // Through instanceof, subclasses can also compare equal.
        return o instanceof TopicsSettings && pushes.equals(((TopicsSettings) o).pushes);
    }

    @Override
    public int hashCode() {
        // Consistent with equals, because equal lists have equal hash codes.
        return pushes.hashCode();
    }

    public static class PushSetting {
        public final boolean enabled;
        public final String topicPush;
        public final String topicCard;
        public final String icon;
        public final String description;
        public final String title;
        public final String type;

        public PushSetting(boolean enabled, String topicPush, String topicCard, String icon,
                String description, String title, String type) {
            this.enabled = enabled;
            this.topicPush = topicPush;
            this.topicCard = topicCard;
            this.icon = icon;
            this.description = description;
            this.title = title;
            this.type = type;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof PushSetting)) {
                return false;
            }
            PushSetting other = (PushSetting) o;
            // All seven fields take part, and Objects.equals treats two nulls as equal.
            return enabled == other.enabled && Objects.equals(topicPush, other.topicPush)
                    && Objects.equals(topicCard, other.topicCard) && Objects.equals(icon, other.icon)
                    && Objects.equals(description, other.description) && Objects.equals(title, other.title)
                    && Objects.equals(type, other.type);
        }

        @Override
        public int hashCode() {
            // Hashes the same seven fields that equals compares.
            return Objects.hash(enabled, topicPush, topicCard, icon, description, title, type);
        }
    }
}
