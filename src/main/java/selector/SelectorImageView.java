/*
 * Draws a selector drawable over an ImageView's content on every draw. The selector starts fully
 * transparent; SelectorAnimator changes its alpha and redraws the view.
 */
package selector;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image with a selector drawn over it (a highlight that fades in and out, see
 * SelectorAnimator). The selector starts hidden (alpha 0).
 */
public class SelectorImageView extends ImageView {
    public Drawable selector = new ColorDrawable(0x33000000);

    public SelectorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The selector is hidden until an animator raises its alpha.
        selector.setAlpha(0);
    }

    public Drawable getSelector() {
        return selector;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Bounds are reset on every draw so the selector follows size changes. Drawing after super
        // puts it above the image.
        selector.setBounds(0, 0, getWidth(), getHeight());
        selector.draw(canvas);
    }
}
