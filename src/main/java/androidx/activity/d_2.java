/*
 * Runnable that picks its step by type; case 17 starts an Animator that was handed over to run
 * later.
 */
package androidx.activity;

import android.animation.Animator;

/** The app's posted steps that take an object; the case number picks the step. */
public final class d_2 implements Runnable {
    public final Object target;
    public final int type;

    public d_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void run() {
        // Other types do nothing; the target is cast only inside its case.
        switch (type) {
            case 17:
                // The search settings' options: their height animator starts.
                ((Animator) target).start();
                break;
        }
    }
}
