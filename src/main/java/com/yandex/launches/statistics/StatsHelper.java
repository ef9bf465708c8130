/*
 * Merges launch details from successive events into one LaunchInfo, field by field, and tells
 * whether an app is known yet.
 */
package com.yandex.launches.statistics;

import app.events.Event;
import app.events.LaunchInfo;

/**
 * Gathers what the events before a launch tell of it into info. An event whose data is a
 * LaunchInfo sets each field that it has; reset starts a new info, so an info taken earlier keeps
 * its values.
 */
public class StatsHelper {
    public LaunchInfo info = new LaunchInfo();

    /** An event is valid when it names an app, or the info gathered so far does. */
    public static boolean isValid(Event ev, LaunchInfo info) {
        if (ev.data instanceof LaunchInfo) {
            // An event with its own LaunchInfo is judged by that alone, even when the gathered
            // info already names an app.
            return ((LaunchInfo) ev.data).component != null;
        }
        return info != null && info.component != null;
    }

    public void record(Event ev) {
        if (!(ev.data instanceof LaunchInfo)) {
            return;
        }
        LaunchInfo data = (LaunchInfo) ev.data;
        if (data.component != null) {
            info.component = data.component;
        }
        if (data.container != null) {
            info.container = data.container;
        }
        if (data.containerPart != null) {
            info.containerPart = data.containerPart;
        }
        // Values of -1 and below mean unset, so 0 counts as a real column or row and overwrites.
        if (data.column > -1) {
            info.column = data.column;
        }
        if (data.row > -1) {
            info.row = data.row;
        }
        // value is copied together with key, even when it is null, so a key always keeps the value
        // that came with it.
        if (data.key != null) {
            info.key = data.key;
            info.value = data.value;
        }
        // Copied without a check, so each LaunchInfo event's state replaces the previous one,
        // whatever it is.
        info.state = data.state;
    }

    public void reset() {
        info = new LaunchInfo();
    }
}
