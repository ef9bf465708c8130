/*
 * A mutable holder for where an app sits, filled either field by field or all at once through the
 * five-argument constructor.
 */
package app.events;

import android.content.ComponentName;

/**
 * What a statistics event tells of an app that is touched or launched: the app, the place it sits
 * in (container, its part, column and row; -1 when not on a grid) and one more key and value of
 * that place. Only an info in state 0 is reported.
 */
public class LaunchInfo {
    public int state;
    public ComponentName component;
    public String container;
    public String containerPart;
    /**
     * Both start at -1, so an info built with the empty constructor counts as off-grid until they
     * are set.
     */
    public int column = -1;
    public int row = -1;
    public String key;
    public Object value;

    public LaunchInfo() {
    }

    public LaunchInfo(ComponentName component, String container, String containerPart, int column, int row) {
        this.component = component;
        this.container = container;
        this.containerPart = containerPart;
        this.column = column;
        this.row = row;
    }

    public String getPackageName() {
        // Gives null when no component is set; getClassName follows the same rule.
        return component != null ? component.getPackageName() : null;
    }

    public String getClassName() {
        return component != null ? component.getClassName() : null;
    }
}
