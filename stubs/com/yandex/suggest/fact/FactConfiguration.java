package com.yandex.suggest.fact;

/** Stand-in for the suggest SDK's answer settings (an outside library). Only the first flag, answers on, is read. */
public class FactConfiguration {
    public final boolean enabled;
    public final boolean showTitle;
    public final boolean showSource;
    public final int maxLines;
    public final byte style;

    public FactConfiguration(boolean enabled, boolean showTitle, boolean showSource, int maxLines, byte style) {
        this.enabled = enabled;
        this.showTitle = showTitle;
        this.showSource = showSource;
        this.maxLines = maxLines;
        this.style = style;
    }
}
