/*
 * Reads the ratio and size limits from styled or "ext_" attributes. measure() then turns the
 * parent's specs into widthMeasureSpec and heightMeasureSpec for the owning view to pass on. Each
 * limit first caps its spec as AT_MOST; then, with a positive ratio, both specs become EXACTLY
 * sizes that keep the ratio.
 */
package viewutil;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View.MeasureSpec;

import attrutils.AttributeReader;

import styles.ViewStyleables;

/**
 * Works out the measure specs of a layout kept at aspectRatio (width / height), no wider than
 * maxWidth and no higher than maxHeight (0 means no limit). The result is cached for the last
 * input specs until a setter clears cachedWidth and cachedHeight.
 */
public class AspectRatioMeasurer {

    public float aspectRatio;
    public float maxWidth;
    public float maxHeight;
    public int cachedWidth;
    public int cachedHeight;
    public int widthMeasureSpec;
    public int heightMeasureSpec;
    private int lastWidthSpec;
    private int lastHeightSpec;

    public void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, ViewStyleables.FIXED_ASPECT_RATIO);
        // Indices follow ViewStyleables.FIXED_ASPECT_RATIO, and an absent attribute keeps the
        // current value. This reader leaves the cache as it is.
        aspectRatio = a.getFloat(0, aspectRatio);
        maxHeight = a.getDimension(1, maxHeight);
        maxWidth = a.getDimension(2, maxWidth);
        a.recycle();
    }

    public void readExternalAttributes(Context context, AttributeSet attrs) {
        String ratio = AttributeReader.getString(context, attrs, "ext_aspectRatio", null);
        if (ratio != null) {
            // A value that isn't a number throws NumberFormatException out of this method.
            aspectRatio = Float.parseFloat(ratio);
        }
        maxWidth = AttributeReader.getDimension(context, attrs, "ext_maxWidth", maxWidth);
        maxHeight = AttributeReader.getDimension(context, attrs, "ext_maxHeight", maxHeight);
        cachedWidth = 0;
        cachedHeight = 0;
    }

    public void measure(int widthSpec, int heightSpec) {
        // The cache holds only for a nonzero result, so a zero width or height is worked out again
        // on every call.
        if (cachedWidth != 0 && cachedHeight != 0 && widthSpec == lastWidthSpec && heightSpec == lastHeightSpec) {
            return;
        }
        lastWidthSpec = widthSpec;
        lastHeightSpec = heightSpec;
        widthMeasureSpec = limit(widthSpec, maxWidth);
        heightMeasureSpec = limit(heightSpec, maxHeight);
        float width = MeasureSpec.getSize(widthMeasureSpec);
        float height = MeasureSpec.getSize(heightMeasureSpec);
        if (aspectRatio > 0) {
            // The width leads; a height limit that is smaller narrows it.
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || width / aspectRatio <= height) {
                // With height UNSPECIFIED, width 600 at ratio 1.5 gives height 400.
                height = width / aspectRatio;
            } else {
                // Example: ratio 1.5, width EXACTLY 600, height AT_MOST 300. 600 / 1.5 = 400 is
                // over 300, so width becomes 300 * 1.5 = 450 and the specs are EXACTLY 450 and
                // 300.
                width = height * aspectRatio;
            }
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(Math.round(width), MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.round(height), MeasureSpec.EXACTLY);
        }
        cachedWidth = Math.round(width);
        cachedHeight = Math.round(height);
    }

    private static int limit(int spec, float max) {
        // An UNSPECIFIED spec, or one larger than the limit, becomes AT_MOST the limit, truncated
        // to whole pixels: EXACTLY 500 with limit 300.7 gives AT_MOST 300.
        if (max <= 0 || (MeasureSpec.getMode(spec) != MeasureSpec.UNSPECIFIED && MeasureSpec.getSize(spec) <= max)) {
            return spec;
        }
        return MeasureSpec.makeMeasureSpec((int) max, MeasureSpec.AT_MOST);
    }
}
