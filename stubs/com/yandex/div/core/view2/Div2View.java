package com.yandex.div.core.view2;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import expressions.ExpressionResolver;

import java.util.HashMap;
import java.util.Map;

import loading.ImageLoadReference;

/** Stand-in for the div library's card view (outside code): its variables, and the loads of its views, a new one cancelling the view's last. */
public class Div2View extends FrameLayout {
    public final ExpressionResolver expressionResolver = new ExpressionResolver();
    public final Map<View, ImageLoadReference> loadReferences = new HashMap<>();

    public Div2View(Context context) {
        super(context);
    }

    /** Adds the view's load reference. */
    public void d(ImageLoadReference reference, View view) {
        ImageLoadReference last = loadReferences.put(view, reference);
        if (last != null && last != reference) {
            last.cancel();
        }
    }
}
