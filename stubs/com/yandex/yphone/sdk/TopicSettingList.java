package com.yandex.yphone.sdk;

import java.util.ArrayList;

/** Stand-in for the system SDK's list of topic settings (an outside service). */
public class TopicSettingList extends ArrayList<TopicSetting> {
}
