/*
 * Groups the immutable data objects that statistics events carry, as static nested classes of a
 * holder that cannot be built.
 */
package com.yandex.launches.statistics;

import java.util.List;

import changewallpaper.WallpaperChangeResult;

/** The data some statistics events carry. */
public final class StatisticsEvents {

    /**
     * Private, so the class serves only as a namespace.
     */
    private StatisticsEvents() {
    }

    /** The search query when the search closed (event 33) and how many lines its input had. */
    public static class QueryInfo {
        public final String query;
        public final int lines;

        public QueryInfo(String query, int lines) {
            this.query = query;
            this.lines = lines;
        }

        @Override
        public String toString() {
            // Printed with the raw query text and the line count.
            return "QueryInfo{query=" + query + ", lines=" + lines + "}";
        }
    }

    /** A search made from the suggests: the engine's package, the kind, the query and the suggests shown. */
    public static class QueryReport {
        public final String sourcePackage;
        public final String kind;
        public final String query;
        /**
         * The list is kept as passed, not copied.
         */
        public final List<String> shownSuggests;

        public QueryReport(String sourcePackage, String kind, String query, List<String> shownSuggests) {
            this.sourcePackage = sourcePackage;
            this.kind = kind;
            this.query = query;
            this.shownSuggests = shownSuggests;
        }

        @Override
        public String toString() {
            // Lists the fields in constructor order, with the suggests printed by the list's own
            // toString.
            return "QueryReport{source=" + sourcePackage + ", kind=" + kind + ", query=" + query + ", shown=" + shownSuggests + "}";
        }
    }

    /** Whether the change-wallpaper widget's controller is rebuilt from the saved state. */
    public static final class RestoreEvent {
        public final boolean restore;

        public RestoreEvent(boolean restore) {
            this.restore = restore;
        }
    }

    /** How a wallpaper change request ended. */
    public static final class ChangeResultEvent {
        /**
         * The outcome, with the wallpaper id and error text as the caller gave them.
         */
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
