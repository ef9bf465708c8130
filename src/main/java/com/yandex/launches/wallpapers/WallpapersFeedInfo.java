package com.yandex.launches.wallpapers;

/** What the wallpapers feed last reported; stored as JSON. */
public class WallpapersFeedInfo {
}
