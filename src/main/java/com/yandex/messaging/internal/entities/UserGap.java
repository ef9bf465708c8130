/*
 * Holds an absence as the server sends it: a workflow key, a start and an end, and a comment.
 * Workflow maps that key to the icon, text colour, main colour and title resources the absence is
 * shown with, and fromString turns the stored string into one of those kinds.
 */
package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;
import com.yandex.launches.R;

/** One absence of a user, as the messenger's server sends it: its workflow, its days and a comment. */
public class UserGap {
    @Json(name = "workflow")
    public String workflow;
    /** The first and the last day, in milliseconds. */
    @Json(name = "date_from")
    public long dateFrom;
    @Json(name = "date_to")
    public long dateTo;
    @Json(name = "comment")
    public String comment;

    public UserGap(String workflow, long dateFrom, long dateTo, String comment) {
        this.workflow = workflow;
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.comment = comment;
    }

    /** The kind of absence, with the icon, colours and name a gap of that kind is shown with. */
    public enum Workflow {
        ABSENCE("absence", R.drawable.msg_ic_gap_absence, R.color.msg_gap_absence_text, R.color.msg_gap_absence,
                R.string.msg_user_gap_absence),
        VACATION("vacation", R.drawable.msg_ic_gap_vacation, R.color.msg_gap_vacation_text, R.color.msg_gap_vacation,
                R.string.msg_user_gap_vacation),
        ILLNESS("illness", R.drawable.msg_ic_gap_illness, R.color.msg_gap_illness_text, R.color.msg_gap_illness,
                R.string.msg_user_gap_illness),
        TRIP("trip", R.drawable.msg_ic_gap_trip, R.color.msg_gap_trip_text, R.color.msg_gap_trip,
                R.string.msg_user_gap_trip);

        /**
         * The key is matched against the server's workflow string, and the other four fields are
         * resource ids.
         */
        public final String key;
        public final int icon;
        public final int textColor;
        public final int mainColor;
        public final int title;

        Workflow(String key, int icon, int textColor, int mainColor, int title) {
            this.key = key;
            this.icon = icon;
            this.textColor = textColor;
            this.mainColor = mainColor;
            this.title = title;
        }

        /** The workflow the server names; an unknown or empty name is a plain absence. */
        public static Workflow fromString(String key) {
            // A linear search over the four kinds that compares keys exactly and case-sensitively:
            // "trip" gives TRIP, but "Trip" or a null key matches no kind.
            for (Workflow workflow : values()) {
                if (workflow.key.equals(key)) {
                    return workflow;
                }
            }
            // The fallback is ABSENCE rather than null, so callers can always read the icon and
            // colours without a check; for example, "sick" is shown as an absence.
            return ABSENCE;
        }
    }
}
