package com.yandex.yphone.sdk;

import android.content.Context;
import android.net.Uri;

/** Stand-in for the system SDK's context card (an outside service): its id and data. */
public class ContextCard {
    public final ContextCardId id;
    public final Data data;

    private ContextCard(ContextCardId id, Data data) {
        this.id = id;
        this.data = data;
    }

    public static Builder newInternalBuilder(Context context, ContextCardId id) {
        return new Builder(id);
    }

    public static class Data {
        public Uri background;
        public Uri hintIcon;
        public String hintText;
        public Uri dialogUri;
        public Uri actionUri;
        public Uri actionIcon;
        public int importance;
        public long viewDurationMillis;
        public int viewCount;
        public String source;
        public String remoteId;
    }

    public static class Builder {
        public final ContextCardId id;
        public final Data data = new Data();

        Builder(ContextCardId id) {
            this.id = id;
        }

        public ContextCard build() {
            return new ContextCard(id, data);
        }
    }
}
