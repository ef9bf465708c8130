/*
 * Shows a string as a row of images, one ImageView child per character, each drawable looked up in
 * a char-to-resource mapping. The mapping and a minimum slot count come from styled XML attributes
 * in the constructor, or from external attributes written as '@' plus a numeric array resource id.
 * setText goes through applyText, which right-aligns the text in at least charsNumber slots and
 * fills the leading slots with empty images. Every constructor runs initialize, so setText works
 * on any constructed view.
 */
package com.yandex.launches.viewlib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import annotations.ViewAnnotation;

import attrutils.AttributeReader;

import drawables.DrawableFactory;

import objects.Equality;

import resources.ResourceValue;

import styles.ViewStyleables;

import utils.StringUtils;

import viewutil.AutoSizeable;
import viewutil.ExternalAttributeHandler;

@ViewAnnotation
@Keep
public class ImagefiedTextView extends LinearLayout implements AutoSizeable, ExternalAttributeHandler {

    private static final String EXT_CHARS = "ext_imagefiedChars";
    private static final String EXT_IMAGES = "ext_imagifiedCharsImages";
    private static final String EXT_CAHRS_NUMBER = "ext_imagifiedCharsNumber";

    private String text;
    /**
     * Keyed by char value. A character with no entry gets an empty image slot.
     */
    private SparseArray<ResourceValue> charsDrawablesMapping = new SparseArray<ResourceValue>();

    private boolean initiallized = false;
    /**
     * Minimum number of image slots. With 0 there is exactly one slot per character.
     */
    private int charsNumber = 0;

    public ImagefiedTextView(Context context) {
        super(context);
        initialize(null);
    }

    public ImagefiedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(attrs);
    }

    public ImagefiedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(attrs);
    }

    public ImagefiedTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(attrs);
    }

    /**
     * Returns early when the text equals the current one. Empty text keeps the existing children
     * but clears their images.
     */
    @Override
    public void setText(CharSequence text) {
        if (Equality.areEqual(text, this.text)) {
            return;
        }
        if (!initiallized) {
            throw new IllegalStateException("View is not initialized yet");
        }
        this.text = text.toString();
        if (this.text.length() != 0) {
            applyText();
        } else {
            int childNum = getChildCount();
            for (int i = 0; i < childNum; ++i) {
                ((AppCompatImageView) getChildAt(i)).setImageDrawable(null);
            }
        }
        invalidate();
    }

    /**
     * Example: text "42" with charsNumber 4 gives target 4 and delta 2, so slots 0 and 1 stay
     * empty, slot 2 shows '4' and slot 3 shows '2'. Children are reused by index, missing ones are
     * created, and any beyond target are removed.
     */
    private void applyText() {
        char[] chars = this.text.toCharArray();

        final int childCount = getChildCount();
        // Padding with empty drawables is necessary to resolve size conflicts
        // while animating
        final int target = Math.max(chars.length, charsNumber);
        final int delta = target - chars.length;

        Drawable drawable;
        AppCompatImageView child;
        ResourceValue charImage;
        // One params instance is shared by all children created here: wrap width, full height,
        // vertically centered.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;

        for (int i = 0; i < target; i++) {
            drawable = null;
            child = (AppCompatImageView) getChildAt(i);

            if (i >= delta) {
                charImage = charsDrawablesMapping.get(chars[i - delta]);
                // Builds a new drawable for every mapped slot on each call.
                if (charImage != null)
                    drawable = DrawableFactory.create(charImage.context, charImage.resId);
            }

            if (child == null) {
                child = new AppCompatImageView(getContext());
                child.setScaleType(ImageView.ScaleType.FIT_CENTER);
                addView(child, i, layoutParams);
            }

            child.setImageDrawable(drawable);
        }

        // Compares with the count taken before the loop, since the loop only adds children up to
        // target.
        if (childCount > target) {
            removeViews(target, childCount - target);
        }
    }

    /**
     * Reads styleable index 0 as the character strings, 1 as the image array resource and 2 as the
     * slot count. Only the first char of each string becomes a key. An image array whose length
     * differs from the char array throws IllegalArgumentException.
     */
    private void initialize(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray attributes = getContext().obtainStyledAttributes(attrs, ViewStyleables.IMAGEFIED_TEXT_VIEW);
            CharSequence[] chars = attributes.getTextArray(0);
            if (chars != null && chars.length > 0) {
                char[] keys = new char[chars.length];
                for (int i = 0; i < chars.length; i++) {
                    keys[i] = chars[i].charAt(0);
                }

                int imagesArrayResId = attributes.getResourceId(1, 0);
                if (imagesArrayResId != 0) {
                    TypedArray imagesArray = getResources().obtainTypedArray(imagesArrayResId);
                    if (imagesArray.length() != chars.length)
                        throw new IllegalArgumentException("Chars array size doesn't correspond to iamges arrays size");

                    int imageRes;
                    for (int i = 0; i < chars.length; i++) {
                        imageRes = imagesArray.getResourceId(i, 0);
                        charsDrawablesMapping.put(keys[i], ResourceValue.from(getContext(), imageRes));
                    }
                    imagesArray.recycle();
                }
            }
            charsNumber = attributes.getInteger(2, 0);
            attributes.recycle();
        }
        // Set even when attrs is null, so views built in code accept setText.
        initiallized = true;
    }

    /**
     * EXT_CHARS must be '@' followed by a decimal id of a string array. A missing value, one
     * without '@' or a non-numeric one yields no characters. New mappings are added to the
     * existing ones and replace the same keys. charsNumber is read again at the end with default
     * 0.
     */
    @Override
    public void onExternalAttributes(AttributeSet attrs) {
        String[] chars;
        Context context = getContext();
        if (attrs == null) {
            chars = new String[0];
        } else {
            String value = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", EXT_CHARS);
            boolean isValid = true;
            if (StringUtils.isEmpty(value)) {
                isValid = false;
            } else if ('@' != value.charAt(0)) {
                isValid = false;
            } else if (value.length() < 1) {
                isValid = false;
            }
            chars = null;
            if (isValid) {
                try {
                    chars = context.getResources().getStringArray(Integer.parseInt(value.substring(1)));
                } catch (NumberFormatException ignored) {
                }
            }
            if (chars == null) {
                chars = new String[0];
            }
        }
        if (chars.length > 0) {
            char[] keys = new char[chars.length];
            for (int i = 0; i < chars.length; i++) {
                keys[i] = chars[i].charAt(0);
            }

            ResourceValue[] imgs;
            imgs = getImages(context, attrs);
            // The images must pair one to one with the characters, or an IllegalArgumentException
            // is thrown.
            if (imgs.length != chars.length) {
                throw new IllegalArgumentException("Chars array size doesn't correspond to images arrays size");
            }
            for (int i = 0; i < chars.length; i++) {
                charsDrawablesMapping.put(keys[i], imgs[i]);
            }
        }
        charsNumber = AttributeReader.readInteger(getContext(), attrs, EXT_CAHRS_NUMBER, 0);
    }

    /**
     * Reads EXT_IMAGES in the same '@'-id form as a typed array of drawables. The result is never
     * null: a missing or unparsable value gives an empty array. The typed array is recycled in
     * finally, even when reading an entry throws.
     */
    private static ResourceValue[] getImages(@NonNull Context context, @Nullable AttributeSet attrs) {
        ResourceValue[] imgs = null;
        if (attrs == null) {
            imgs = new ResourceValue[0];
        } else {
            String value = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", EXT_IMAGES);
            boolean isValid = true;
            int imagesArrayResId = 0;
            if (StringUtils.isEmpty(value)) {
                isValid = false;
            } else if ('@' != value.charAt(0)) {
                isValid = false;
            } else if (value.length() < 1) {
                isValid = false;
            }
            if (isValid) {
                TypedArray imagesArray = null;
                try {
                    imagesArrayResId = Integer.parseInt(value.substring(1));
                    imagesArray = context.getResources().obtainTypedArray(imagesArrayResId);
                    int length = imagesArray.length();
                    imgs = new ResourceValue[length];
                    for (int i = 0; i < length; i++) {
                        imgs[i] = ResourceValue.from(context,
                                imagesArray.getResourceId(i, 0));
                    }
                } catch (NumberFormatException ignored) {
                } finally {
                    if (imagesArray != null) {
                        imagesArray.recycle();
                    }
                }
            }
            if (imgs == null) {
                imgs = new ResourceValue[0];
            }
        }
        return imgs;
    }
}
