/*
 * Lights one of three dots at a time, moving through them once per 900 ms round of a repeating
 * linear animator, and redraws on each frame. startDots starts the animator only if it is not
 * started already; stop cancels it and draws all dots grey. At each repeat the listener, if set,
 * gets onRestoreComplete(true).
 */
package widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import sync.SyncClient;

/**
 * Three dots lit one after another, round after round, while something runs. The listener, if
 * one is set, hears the end of each round, so the dots can stop after a whole round.
 */
public class ProgressDotsView extends View {
    private static final int DOTS = 3;

    public boolean dotsRunning;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private SyncClient.Listener listener;
    private int litDot;

    public ProgressDotsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        animator.setDuration(900L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            // Fraction 0.5 gives (int) 1.5 = 1; the min keeps fraction 1.0 from giving dot 3.
            litDot = Math.min(DOTS - 1, (int) (animation.getAnimatedFraction() * DOTS));
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                if (listener != null) {
                    // Called at each repeat, not at cancel, so stop() brings no final call.
                    listener.onRestoreComplete(true);
                }
            }
        });
    }

    public void startDots() {
        dotsRunning = true;
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    public void stop() {
        dotsRunning = false;
        animator.cancel();
        litDot = 0;
        invalidate();
    }

    public void setListener(SyncClient.Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float step = getWidth() / (float) DOTS;
        // Example: 90 by 20 gives step 30, dots centred at 15, 45 and 75, and radius min(30, 20) /
        // 4 = 5.
        float radius = Math.min(step, getHeight()) / 4f;
        for (int i = 0; i < DOTS; i++) {
            // With dotsRunning false, every dot is light grey, whatever litDot holds.
            paint.setColor(dotsRunning && i == litDot ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(step * i + step / 2f, getHeight() / 2f, radius, paint);
        }
    }
}
