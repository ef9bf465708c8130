package com.yandex.launches.settings;

/** What a settings page is bound to before it shows. */
public class SettingsData {
}
