/*
 * A TextView that picks the largest whole-pixel text size, between minTextSize and the size given
 * to setTextSize, at which its text fits the padded view box. adjustTextSize measures that box,
 * efficientTextSizeSearch caches results per box and text, and binarySearch probes sizes through
 * mSizeTester on a private paint copy. Each setter that changes a layout input clears the cache
 * and searches again. Nothing runs until initialize sets initiallized. XML and external attributes
 * choose autoAdjust, the minimum size, a minimum measure text and a shadow.
 */
package com.yandex.launches.viewlib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.Keep;

import annotations.ViewAnnotation;

import attrutils.AttributeReader;

import viewutil.AttributeHelper;
import viewutil.AutoSizeable;
import viewutil.ExternalAttributeHandler;

import java.util.Arrays;

import styles.ViewStyleables;

import utils.StringUtils;

@ViewAnnotation
@SuppressLint("AppCompatCustomView")
@Keep
public class AutoResizeTextView extends TextView implements AutoSizeable, ExternalAttributeHandler {

    /**
     * External attribute names, read from the res-auto namespace in onExternalAttributes.
     */
    private static final String EXT_AUTO_ADJUST = "ext_autoAdjustTextSize";
    private static final String EXT_MIN_TEXT_SIZE = "ext_minTextSize";
    private static final String EXT_MIN_MEASURE_TEXT = "ext_minMeasureText";
    private static final String EXT_SHADOW_RADIUS = "ext_shadowRadius";

    /**
     * Stored in maxLines to mean no line limit.
     */
    private static final int NO_LINE_LIMIT = -1;
    /**
     * Sizes are probed in whole pixels, one pixel apart.
     */
    private static final int FONT_SIZE_STEP = 1;
    public interface SizeTester {
        // Returns a negative value if the text fits into availableSpace, a positive one otherwise
        int onTestSize(int suggestedSize, RectF availableSpace);
    }

    /**
     * A copy of the view's paint used only for probing, so trial sizes never touch the paint that
     * draws.
     */
    public TextPaint paint;

    /**
     * Mirrored from setLineSpacing because the StaticLayout probe needs them.
     */
    public float spacingMult = 1.0f;
    public float spacingAdd = 0.0f;

    /**
     * Lower bound of the search in pixels; the result never goes below its integer part.
     */
    private float minTextSize = 10f;
    private boolean enableSizeCache = true;

    /**
     * Content width in pixels inside the compound paddings, set by adjustTextSize and used as the
     * wrap width.
     */
    public int widthLimit;
    private boolean autoAdjust = true;
    /**
     * False while the TextView constructor runs overridden setters, before availableSpaceRect,
     * textCachedSizes and paint exist; the setters check it before using them.
     */
    private boolean initiallized;

    private int maxLines;
    private float maxTextSize;
    private RectF availableSpaceRect;
    /**
     * Maps a key built from box and text to a chosen size; 0 means no entry, since get returns 0
     * for missing keys.
     */
    private SparseIntArray textCachedSizes;
    /**
     * When set, text no longer than this string is measured as this string, so short text is sized
     * as if it were at least this long.
     */
    private String minMeasureText;

    /**
     * Reused by every probe, which writes the measured text box into it.
     */
    public RectF textRect = new RectF();

    private final SizeTester mSizeTester = new SizeTester()
    {
        @Override
        public int onTestSize(final int suggestedSize, final RectF availableSpace)
        {
            paint.setTextSize(suggestedSize);
            final TransformationMethod transformationMethod = getTransformationMethod();
            boolean singleLine = getMaxLines() == 1;

            // The shadow pads both sides: a radius of 4 adds 8 px of width.
            float shadowPadding = getShadowRadius() * 2;

            // One line needs no layout: width is one measureText call and height is one line of
            // font spacing times the multiplier.
            if (singleLine)
            {
                CharSequence text = transformationMethod != null
                        ? transformationMethod.getTransformation(getTextToMeasure(), AutoResizeTextView.this)
                        : getTextToMeasure();


                textRect.bottom = paint.getFontSpacing() * spacingMult;
                textRect.right = paint.measureText(text, 0, text.length()) + shadowPadding;
            }
            else
            {
                CharSequence text = transformationMethod != null
                        ? transformationMethod.getTransformation(getTextToMeasure(), AutoResizeTextView.this)
                        : getTextToMeasure();

                // Wraps the text at widthLimit with the current spacing to count its lines and
                // line widths.
                final StaticLayout layout = new StaticLayout(
                        text,
                        paint,
                        widthLimit,
                        Layout.Alignment.ALIGN_NORMAL,
                        spacingMult,
                        spacingAdd,
                        true);

                // Needing more lines than allowed counts as not fitting.
                if (getMaxLines() != NO_LINE_LIMIT && layout.getLineCount() > getMaxLines())
                {
                    return 1;
                }

                textRect.bottom = layout.getHeight();
                int maxWidth = -1;
                for (int i = 0; i < layout.getLineCount(); i++)
                {
                    final int end = layout.getLineEnd(i);
                    // A break on any character other than a space or hyphen, for example inside a
                    // word, rejects the size, so the search shrinks text until words stay whole.
                    // The last line is exempt.
                    if (i < layout.getLineCount() - 1 && end > 0 && !isValidWordWrap(text.charAt(end - 1))){
                        return 1;
                    }

                    // The width tested is that of the widest line.
                    if (maxWidth < layout.getLineRight(i) - layout.getLineLeft(i)){
                        maxWidth = (int) layout.getLineRight(i) - (int) layout.getLineLeft(i);
                    }
                }
                textRect.right = maxWidth + shadowPadding;
            }
            // Moved to the origin so contains compares sizes only, as availableSpaceRect also
            // starts at 0, 0.
            textRect.offsetTo(0, 0);
            // Fits when the width is at most widthLimit and the height at most the height limit.
            return availableSpace.contains(textRect)
                    ? -1
                    : 1;
        }
    };

    public AutoResizeTextView(final Context context)
    {
        super(context);
        initialize(null);
    }

    public AutoResizeTextView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        initialize(attrs);
    }

    public AutoResizeTextView(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
        initialize(attrs);
    }

    public static boolean isValidWordWrap(final char c)
    {
        return c == ' ' || c == '-';
    }

    private void adjustTextSize(){
        if (!initiallized) {
            return;
        }
        // The float minimum is truncated: 10.5 px searches from 10.
        final int startSize = (int)minTextSize;
        // Before the first measure both limits are 0, so the empty check below returns early.
        final int heightLimit = getMeasuredHeight() - getCompoundPaddingBottom() - getCompoundPaddingTop();
        widthLimit = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        availableSpaceRect.right = widthLimit;
        availableSpaceRect.bottom = heightLimit;
        if (availableSpaceRect.isEmpty()){
            return;
        }

        // Calls super.setTextSize so the override does not replace maxTextSize with the found
        // size.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, efficientTextSizeSearch(startSize, (int)maxTextSize, mSizeTester, availableSpaceRect));
    }

    @Override
    public int getMaxLines(){
        return maxLines;
    }

    public CharSequence getTextToMeasure(){
        final CharSequence text = getText();
        // With a minimum measure text of "0000", text "7" is measured as "0000", while "12345" is
        // measured as itself.
        if (minMeasureText != null
                && (text == null || text.length() <= minMeasureText.length())){
            return minMeasureText;
        } else {
            return text;
        }
    }

    @Override
    public void onExternalAttributes(AttributeSet attrs) {
        minMeasureText = AttributeReader.getString(getContext(), attrs, EXT_MIN_MEASURE_TEXT, null);

        final Context context = getContext();
        boolean adjust = true;
        if (attrs != null) {
            // The raw value is either a literal boolean or "@" followed by a numeric resource id.
            final String value = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", EXT_AUTO_ADJUST);
            if (!StringUtils.isEmpty(value)) {
                if (value.charAt(0) != '@') {
                    adjust = attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res-auto", EXT_AUTO_ADJUST, true);
                } else if (value.length() >= 1) {
                    // "@<id>" refers to a boolean resource
                    try {
                        // The digits after "@" are parsed as a boolean resource id; text that does
                        // not parse keeps the default true.
                        adjust = context.getResources().getBoolean(Integer.parseInt(value.substring(1)));
                    } catch (NumberFormatException e) {
                        // keep the default value
                    }
                }
            }
        }
        // Replaces the autoAdjust value read in initialize; it is applied on the next size, text
        // or setter change.
        autoAdjust = adjust;
        minTextSize = AttributeReader.getDimension(getContext(), attrs, EXT_MIN_TEXT_SIZE, minTextSize);
        float shadowRadius = AttributeReader.getDimension(getContext(), attrs, EXT_SHADOW_RADIUS, 0f);
        // A radius of 0 leaves any shadow as it was; otherwise the radius is capped at 20 and the
        // existing offset and color are kept.
        if (shadowRadius != 0){
            setShadowLayer(Math.min(shadowRadius, 20f), getShadowDx(), getShadowDy(), getShadowColor());
        }

    }

    @Override
    public void onSizeChanged(final int w, final int h, final int oldw, final int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a real change of size clears the cache and adjusts again.
        if (w != oldw || h != oldh)
        {
            clearCacheAndAutoAdjust();
        }
    }

    @Override
    public void onTextChanged(final CharSequence text, final int start, final int before, final int after)
    {
        super.onTextChanged(text, start, before, after);
        if (autoAdjust) {
            reAdjust();
        }
    }

    /**
     * Returns the last rectangle stored on a fitting probe, or a new empty one if none has fit
     * yet.
     */
    public RectF reAdjust() {
        adjustTextSize();
        return lastBestRect == null ? new RectF() : lastBestRect;
    }

    @Override
    public void setIncludeFontPadding(final boolean includepad)
    {
        super.setIncludeFontPadding(includepad);
        clearCacheAndAutoAdjust();
    }

    @Override
    public void setLineSpacing(final float add, final float mult)
    {
        super.setLineSpacing(add, mult);
        this.spacingMult = mult;
        this.spacingAdd = add;
        clearCacheAndAutoAdjust();
    }

    @Override
    public void setLines(final int lines)
    {
        super.setLines(lines);
        this.maxLines = lines;
        clearCacheAndAutoAdjust();
    }

    @Override
    public void setMaxLines(final int lines)
    {
        super.setMaxLines(lines);
        this.maxLines = lines;
        clearCacheAndAutoAdjust();
    }

    @Override
    public void setSingleLine()
    {
        super.setSingleLine();
        this.maxLines = 1;
        clearCacheAndAutoAdjust();
    }

    @Override
    public void setSingleLine(final boolean singleLine)
    {
        super.setSingleLine(singleLine);
        if (singleLine) {
            this.maxLines = 1;
        } else {
            this.maxLines = NO_LINE_LIMIT;
        }
        clearCacheAndAutoAdjust();
    }

    @Override
    public void setText(final CharSequence text, final BufferType type)
    {
        super.setText(text, type);
        if (autoAdjust) {
            adjustTextSize();
        }
    }

    @Override
    public void setTextSize(final float size)
    {
        // An externally set size, in sp as for TextView, becomes the upper bound of the search,
        // which then picks the size actually drawn. With auto adjust off it is drawn as set.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    @Override
    public void setTextSize(final int unit, final float size)
    {
        final Context c = getContext();
        final Resources r;
        // Without a context, system resources supply the display metrics for the conversion.
        if (c == null){
            r = Resources.getSystem();
        } else {
            r = c.getResources();
        }

        // The requested size becomes the search's upper bound in pixels: 16 sp at a scaled density
        // of 2 gives 32 px.
        maxTextSize = TypedValue.applyDimension(unit, size, r.getDisplayMetrics());
        // With auto adjust on, the search applies the drawn size, not this call.
        if (!autoAdjust) {
            super.setTextSize(unit, size);
        }
        clearCacheAndAutoAdjust();
    }

    @Override
    public void setTypeface(final Typeface tf)
    {
        super.setTypeface(tf);
        // During the TextView constructor paint is still null, so the copy is updated only after
        // initialize.
        if (initiallized) {
            paint.setTypeface(tf);
            clearCacheAndAutoAdjust();
        }
    }

    @Override
    public void setTypeface(final Typeface tf, final int style)
    {
        super.setTypeface(tf, style);
        if (initiallized) {
            // getTypeface is read back because a style can produce a typeface other than tf.
            paint.setTypeface(getTypeface());
            clearCacheAndAutoAdjust();
        }
    }

    /**
     * Runs after the TextView constructor and the field initializers, so values that those reset
     * are read back here.
     */
    private void initialize(final AttributeSet attrs){
        if (attrs != null) {
            final Context context = getContext();
            final TypedArray array = context.obtainStyledAttributes(attrs, ViewStyleables.AUTO_RESIZE_TEXT_VIEW);
            // The indexes follow the order of ViewStyleables.AUTO_RESIZE_TEXT_VIEW.
            autoAdjust = array.getBoolean(0, true);
            minTextSize = array.getDimension(2, minTextSize);
            minMeasureText = array.getString(1);
            array.recycle();
            // Field initializers run after the TextView constructor and reset the spacing, so the
            // multiplier and extra set in XML are read back here.
            spacingMult = getLineSpacingMultiplier();
            spacingAdd = getLineSpacingExtra();
        }

        // Copied after the XML attributes are applied, so the probe paint starts with the view's
        // typeface and size.
        paint = new TextPaint(getPaint());
        // The text size from XML becomes the first upper bound of the search.
        maxTextSize = getTextSize();

        availableSpaceRect = new RectF();
        textCachedSizes = new SparseIntArray();
        // maxLines has no initializer, so a value stored by a line setter during the TextView
        // constructor survives; 0 means none was stored and becomes no limit.
        if (maxLines == 0) {
            maxLines = NO_LINE_LIMIT;
        }
        // From here on the overridden setters clear the cache and adjust.
        initiallized = true;
        AttributeHelper.apply(this, getContext(), attrs);
    }

    /**
     * Probes sizes from start to end - 1, so end itself is never tested. With start 10 and end 20,
     * 14 fits, 17 fails and 15 fits; then 16 is returned if it fits, else 15.
     */
    private int binarySearch(final int start, final int end, final SizeTester sizeTester, final RectF availableSpace)
    {
        int lastBest = start;
        int lo = start;
        int hi = end - FONT_SIZE_STEP;
        int mid = 0;
        while (lo <= hi)
        {
            mid = (lo + hi) / 2;
            final int midValCmp = sizeTester.onTestSize(mid, availableSpace);
            if (midValCmp < 0)
            {
                lastBestRect = textRect;
                // On a fit it records lo, which is at most mid; later steps raise it.
                lastBest = lo;
                lo = mid + FONT_SIZE_STEP;
            }
            else
            {
                hi = mid - FONT_SIZE_STEP;
                // On a miss it records the new upper bound, which can drop below start; the clamp
                // below fixes that.
                lastBest = hi;
            }
        }
        // make sure to return last best, and no size below start when none fits
        // this is what should always be returned
        return Math.max(lastBest, start);

    }

    private void clearCacheAndAutoAdjust()
    {
        if (initiallized) {
            textCachedSizes.clear();
            if (autoAdjust) {
                adjustTextSize();
            }
        }
    }

    /**
     * Set to textRect whenever a probe fits; reAdjust returns it.
     */
    private RectF lastBestRect;

    private int efficientTextSizeSearch(final int start, final int end, final SizeTester sizeTester, final RectF availableSpace)
    {
        if (!enableSizeCache)
        {
            return binarySearch(start, end, sizeTester, availableSpace);
        }
        final CharSequence text = getText() == null ? "" : getText();
        // The key covers only the box and the text, so setters that change font, lines or spacing
        // clear the cache instead.
        final int key = Arrays.hashCode(new Object[]{availableSpace.hashCode(), text});
        int size = textCachedSizes.get(key);
        // A stored size of 0 cannot be told apart from no entry, so such a case is searched again.
        if (size != 0)
        {
            return size;
        }
        size = binarySearch(start, end, sizeTester, availableSpace);
        textCachedSizes.put(key, size);
        return size;
    }
}
