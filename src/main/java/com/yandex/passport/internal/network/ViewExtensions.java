/*
 * Static helpers for text views and click handling; setOnClickAction links a tap to a Kotlin
 * suspending function.
 */
package com.yandex.passport.internal.network;

import android.view.View;
import android.widget.TextView;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;

/** Small view helpers the messenger's screens share. */
public final class ViewExtensions {
    private ViewExtensions() {}

    public static void setTextResource(TextView view, int text) {
        view.setText(text);
    }

    public static void setTextColor(TextView view, int color) {
        view.setTextColor(color);
    }

    /** The view no longer reacts to taps. */
    public static void clearClickListeners(View view) {
        view.setOnClickListener(null);
        // setOnClickListener makes the view clickable even when given null, so the flag must be
        // cleared after that call, not before it.
        view.setClickable(false);
    }

    /** A tap starts the suspending action. */
    public static void setOnClickAction(View view, Function1<? super Continuation<? super Unit>, ?> action) {
        // Each tap starts a new coroutine at once on the tapping thread; the empty context has no
        // dispatcher, so after a suspension the action resumes wherever that suspension completes.
        view.setOnClickListener(v -> ContinuationKt.startCoroutine(action, new Continuation<Unit>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
                // When the action fails, its exception is rethrown here, on the thread that
                // finished it, instead of being lost.
                ResultKt.throwOnFailure(result);
            }
        }));
    }
}
