package com.yandex.launches.wallpapers;

/** The wallpaper set by a change; stored as JSON. */
public class WallpaperMetadata {
    public String wallpaperId;
}
