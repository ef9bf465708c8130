package com.yandex.launches.settings;

/** The list a settings item is bound in. */
public class SettingsContainer {
}
