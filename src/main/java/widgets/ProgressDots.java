/*
 * Repeats a 0-to-3 int animator every 900 ms and draws the dot it names bright and the others
 * faint. Starting again replaces the running animator, and detaching stops it.
 */
package widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Three dots that light up in turn while something loads. */
public class ProgressDots extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private int lit;

    public ProgressDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFFFFF);
    }

    public void startAnimation() {
        stopAnimation();
        animator = ValueAnimator.ofInt(0, 3);
        animator.setDuration(900);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            // The value 3 at the end of a round maps back to dot 0.
            lit = (Integer) animation.getAnimatedValue() % 3;
            invalidate();
        });
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: 60 by 20 gives radius min(10, 10) * 0.6 = 6 and centres at 10, 30 and 50.
        float radius = Math.min(getWidth() / 6f, getHeight() / 2f) * 0.6f;
        for (int i = 0; i < 3; i++) {
            // Alpha is 255 for the lit dot and 90 for the rest; setAlpha keeps the white set in
            // the constructor.
            paint.setAlpha(i == lit ? 255 : 90);
            canvas.drawCircle(getWidth() * (2 * i + 1) / 6f, getHeight() / 2f, radius, paint);
        }
    }
}
