/*
 * A ScrollView that forwards each vertical scroll offset to the listeners added through
 * addScrollListener, after the base class has handled the scroll.
 */
package com.yandex.launches.common.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import app.util.ObserverList;

/** A scroll view that tells its listeners each new scroll position. */
public class ObservableScrollView extends ScrollView {
    public final ObserverList<ScrollListener> listeners = new ObserverList<>();

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface ScrollListener {
        void onScrollChanged(int scrollY);
    }

    public void addScrollListener(ScrollListener listener) {
        listeners.add(listener, false, "ObservableScrollView");
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (ScrollListener listener : listeners) {
            // Only the new vertical offset t is passed on; the horizontal and previous offsets are
            // dropped.
            listener.onScrollChanged(t);
        }
    }
}
