/*
 * Moshi adapter between the wire shape TopicsSettingsJson and TopicsSettings, registered in
 * TopicsSettingsParser.MOSHI. Reading maps the numeric "default" to a boolean, and writing maps it
 * back to 1 or 0, so a value such as 2 that is read in is written out as 0.
 */
package com.yandex.launches.datasync.topic;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class TopicsSettingsMoshiJsonParser {

    public TopicsSettingsMoshiJsonParser() {}

    @FromJson
    public TopicsSettings fromJson(TopicsSettingsJson json) {
        // A null wire object is rejected with IllegalStateException, unlike the snapshot adapter,
        // which maps it to empty settings.
        if (json == null) {
            throw new IllegalStateException("Meta template json is null");
        }
        List<TopicsSettingsJson.TopicsPushJson> jsonSettingList = json.pushes;

        List<TopicsSettings.PushSetting> settingList;
        // A missing "pushes" key yields an empty list of settings.
        if (jsonSettingList == null) {
            settingList = Collections.emptyList();
        } else {
            settingList = new ArrayList<>(jsonSettingList.size());
            for (TopicsSettingsJson.TopicsPushJson pushJson : jsonSettingList) {
                Integer defaultValue = pushJson.defaultValue;
                // Only a present value equal to 1 enables the push; null, 0, 2 or any other number
                // give false.
                boolean enabled = defaultValue != null && defaultValue.intValue() == 1;
                settingList.add(new TopicsSettings.PushSetting(
                    enabled,
                    pushJson.topicPush,
                    pushJson.topicCard,
                    pushJson.icon,
                    pushJson.description,
                    pushJson.title,
                    pushJson.type));
            }
        }
        return new TopicsSettings(settingList);
    }

    @ToJson
    public TopicsSettingsJson toJson(TopicsSettings settings) {
        TopicsSettingsJson settingsJson = new TopicsSettingsJson();
        // For null settings, pushes is left null, and Moshi's reflective adapter leaves null
        // fields out of the output by default.
        if (settings != null) {
            List<TopicsSettings.PushSetting> pushes = settings.pushes;
            List<TopicsSettingsJson.TopicsPushJson> list = new ArrayList<>(pushes.size());
            for (TopicsSettings.PushSetting setting : pushes) {
                TopicsSettingsJson.TopicsPushJson topicsPushJson = new TopicsSettingsJson.TopicsPushJson();
                topicsPushJson.defaultValue = setting.enabled ? 1 : 0;
                topicsPushJson.topicPush = setting.topicPush;
                topicsPushJson.topicCard = setting.topicCard;
                topicsPushJson.icon = setting.icon;
                topicsPushJson.description = setting.description;
                topicsPushJson.title = setting.title;
                topicsPushJson.type = setting.type;
                list.add(topicsPushJson);
            }
            settingsJson.pushes = list;
        }
        return settingsJson;
    }
}
