package com.yandex.launches.statistics;

import changewallpaper.WallpaperChangeResult;

/** The data of the app's statistics events. */
public final class StatisticsEvents {

    private StatisticsEvents() {}

    /** Whether the change-wallpaper widget's controller is rebuilt from the saved state. */
    public static final class RestoreEvent {
        public final boolean restore;

        public RestoreEvent(boolean restore) {
            this.restore = restore;
        }
    }

    /** How a wallpaper change request ended. */
    public static final class ChangeResultEvent {
        public final WallpaperChangeResult result;
        public final String wallpaperId;
        public final String error;

        public ChangeResultEvent(WallpaperChangeResult result, String wallpaperId, String error) {
            this.result = result;
            this.wallpaperId = wallpaperId;
            this.error = error;
        }
    }

    /** A view of the widget's going, and whether it was there. */
    public static final class RemoveEvent {
        public final String action;
        public final boolean exists;

        public RemoveEvent(String action, boolean exists) {
            this.action = action;
            this.exists = exists;
        }
    }
}
