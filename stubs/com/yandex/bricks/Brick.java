package com.yandex.bricks;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * Stand-in for the brick view library (outside code): a view's controller, attached while its view
 * is in a window and resumed with its activity.
 */
public abstract class Brick {

    public abstract View getView();

    public void onAttach() {
    }

    public void onResume() {
    }

    public void onDetach() {
    }

    protected View inflate(Activity activity, int layout) {
        return activity.getLayoutInflater().inflate(layout, null);
    }

    /** Runs this brick's lifecycle along with the view's window and activity. */
    void bind(View view) {
        final DefaultLifecycleObserver resumes = new DefaultLifecycleObserver() {
            @Override
            public void onResume(LifecycleOwner owner) {
                Brick.this.onResume();
            }
        };
        View.OnAttachStateChangeListener listener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                onAttach();
                Lifecycle lifecycle = lifecycleOf(v.getContext());
                if (lifecycle != null) {
                    lifecycle.addObserver(resumes);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                Lifecycle lifecycle = lifecycleOf(v.getContext());
                if (lifecycle != null) {
                    lifecycle.removeObserver(resumes);
                }
                onDetach();
            }
        };
        view.addOnAttachStateChangeListener(listener);
        if (view.isAttachedToWindow()) {
            listener.onViewAttachedToWindow(view);
        }
    }

    private static Lifecycle lifecycleOf(Context context) {
        while (!(context instanceof LifecycleOwner) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof LifecycleOwner ? ((LifecycleOwner) context).getLifecycle() : null;
    }
}
