package com.yandex.suggest.word;

/** Stand-in for the suggest SDK's word-completion settings (an outside library). A negative count means no limit. */
public class WordConfiguration {
    public final int maxCount;
    public final boolean enabled;
    public final String title;

    public WordConfiguration(int maxCount, boolean enabled, String title) {
        this.maxCount = maxCount;
        this.enabled = enabled;
        this.title = title;
    }
}
