package com.yandex.launches.statistics;

import java.util.List;

/** The data some statistics events carry. */
public final class StatisticsEvents {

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
            return "QueryInfo{query=" + query + ", lines=" + lines + "}";
        }
    }

    /** A search made from the suggests: the engine's package, the kind, the query and the suggests shown. */
    public static class QueryReport {
        public final String sourcePackage;
        public final String kind;
        public final String query;
        public final List<String> shownSuggests;

        public QueryReport(String sourcePackage, String kind, String query, List<String> shownSuggests) {
            this.sourcePackage = sourcePackage;
            this.kind = kind;
            this.query = query;
            this.shownSuggests = shownSuggests;
        }

        @Override
        public String toString() {
            return "QueryReport{source=" + sourcePackage + ", kind=" + kind + ", query=" + query + ", shown=" + shownSuggests + "}";
        }
    }
}
