/*
 * Collects resource styleable arrays in one class so views can pass them to
 * obtainStyledAttributes. The numbers in the comments are attribute indices into each array.
 */
package styles;

import com.yandex.launches.R;

/** The styleables of the view library's custom views, by the names their views read. */
public final class ViewStyleables {

    /** 0 autoAdjust, 1 minMeasureText, 2 minTextSize. */
    public static final int[] AUTO_RESIZE_TEXT_VIEW = R.styleable.AutoResizeTextView;
    /** 0 the chars, 1 their images, 2 the number of chars shown. */
    public static final int[] IMAGEFIED_TEXT_VIEW = R.styleable.ImagefiedTextView;
    /** 0 ignoreInsets. */
    public static final int[] InsettableFrameLayout_Layout = R.styleable.InsettableFrameLayout_Layout;
    /** 0 the corner radius. */
    public static final int[] RoundedCornersImageView = R.styleable.RoundedCornersImageView;
    /** 0 the aspect ratio, 1 the max height, 2 the max width. */
    public static final int[] FIXED_ASPECT_RATIO = R.styleable.FixedAspectRatio;

    /**
     * Constants only; the class is never instantiated.
     */
    private ViewStyleables() {}
}
