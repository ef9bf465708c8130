/*
 * Looks attributes up by local name across every namespace, taking the first match, and returns
 * the caller's default when none is found. Each reader first tries the attribute as a resource
 * reference and reads that resource; otherwise it parses the literal text. getColor instead
 * resolves a theme attribute found by name at run time.
 */
package attrutils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a layout attribute by its name, whatever its namespace: a "@id" reference is resolved
 * through the resources, a literal value is parsed.
 */
public final class AttributeReader {

    /**
     * A number with an optional unit; matches() must cover the whole trimmed text and units are
     * case-sensitive, so "12DP" falls back to the default.
     */
    private static final Pattern DIMENSION = Pattern.compile("(-?[0-9.]+)\\s*(px|dp|dip|sp|pt|in|mm)?");

    private AttributeReader() {}

    /** The colour the context's theme gives the package's attribute of that name, or 0 when there is none. */
    public static int getColor(Context context, String name, String packageName) {
        int attr = context.getResources().getIdentifier(name, "attr", packageName);
        TypedValue value = new TypedValue();
        // getIdentifier gives 0 for an unknown attribute, and resolveAttribute follows references
        // to the final value; a real colour of 0, transparent black, looks the same as none.
        if (attr == 0 || !context.getTheme().resolveAttribute(attr, value, true)) {
            return 0;
        }
        return value.data;
    }

    private static int indexOf(AttributeSet attrs, String name) {
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if (name.equals(attrs.getAttributeName(i))) {
                    return i;
                }
            }
        }
        return -1;
    }

    public static String getString(Context context, AttributeSet attrs, String name, String defValue) {
        int index = indexOf(attrs, name);
        if (index < 0) {
            return defValue;
        }
        // 0 means the value is not a resource reference.
        int resId = attrs.getAttributeResourceValue(index, 0);
        return resId != 0 ? context.getResources().getString(resId) : attrs.getAttributeValue(index);
    }

    public static float getDimension(Context context, AttributeSet attrs, String name, float defValue) {
        int index = indexOf(attrs, name);
        if (index < 0) {
            return defValue;
        }
        int resId = attrs.getAttributeResourceValue(index, 0);
        if (resId != 0) {
            return context.getResources().getDimension(resId);
        }
        Matcher m = DIMENSION.matcher(attrs.getAttributeValue(index).trim());
        if (!m.matches()) {
            return defValue;
        }
        // No unit means pixels: "12dp" at density 2 gives 24, "12" gives 12.
        String unit = m.group(2) == null ? "px" : m.group(2);
        int type = unit.equals("dp") || unit.equals("dip") ? TypedValue.COMPLEX_UNIT_DIP
                : unit.equals("sp") ? TypedValue.COMPLEX_UNIT_SP
                : unit.equals("pt") ? TypedValue.COMPLEX_UNIT_PT
                : unit.equals("in") ? TypedValue.COMPLEX_UNIT_IN
                : unit.equals("mm") ? TypedValue.COMPLEX_UNIT_MM : TypedValue.COMPLEX_UNIT_PX;
        return TypedValue.applyDimension(type, Float.parseFloat(m.group(1)), context.getResources().getDisplayMetrics());
    }

    public static int readInteger(Context context, AttributeSet attrs, String name, int defValue) {
        int index = indexOf(attrs, name);
        if (index < 0) {
            return defValue;
        }
        int resId = attrs.getAttributeResourceValue(index, 0);
        return resId != 0 ? context.getResources().getInteger(resId) : attrs.getAttributeIntValue(index, defValue);
    }
}
