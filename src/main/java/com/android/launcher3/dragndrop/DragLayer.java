/*
 * Extends the insettable root layout so that one optional listener hears every change of insets.
 */
package com.android.launcher3.dragndrop;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.yandex.launches.viewlib.InsettableFrameLayout;

/** The launcher's root layer; it tells a listener when its insets change. */
public class DragLayer extends InsettableFrameLayout {

    /**
     * Only one listener is held; setting another replaces it, and null stops the calls.
     */
    private InsetsChangeListener insetsChangeListener;

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInsetsChangeListener(InsetsChangeListener listener) {
        insetsChangeListener = listener;
    }

    @Override
    public void setInsets(Rect insets) {
        // The superclass handles the new insets first, and only then is the listener called with
        // the layer's insets field.
        super.setInsets(insets);
        if (insetsChangeListener != null) {
            insetsChangeListener.onInsetsChanged(this.insets);
        }
    }

    /** Told of the layer's new insets. */
    public interface InsetsChangeListener {
        void onInsetsChanged(Rect insets);
    }
}
