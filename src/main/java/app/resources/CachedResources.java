/*
 * Serves config-supplied values through the Android Resources interface, backed by two in-memory
 * maps and persisted to SharedPreferences. putValue gives each value a fresh integer id and stores
 * it both by id and by a name key of the form name_type. getIdentifier maps a name and type to
 * that id, and getBoolean, getInteger, getString, getStringArray and getXml read the value back by
 * id, while the other lookups throw UnsupportedOperationException. saveToPrefs writes every named
 * value as a string into a preferences file chosen by profile id, and restoreFromPrefs reloads
 * them, taking each value's type from the key suffix.
 */
package app.resources;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import utils.StringUtils;

import com.yandex.launches.util.MoshiUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import app.text.Encodings;

import org.xmlpull.v1.XmlPullParserException;

public class CachedResources extends Resources {
    /**
     * Pairs a value with the id putValue gave it; only valuesByName holds these entries, while
     * valuesById stores the bare value.
     */
    public static class ResourceEntry<T> {
        public int id;
        public T value;
    }

    public final SharedPreferences prefs;
    /**
     * Keyed by joinKey(name, type), e.g. "timeout" with "integer"; the same key is written to
     * preferences, and restoreFromPrefs parses the type back out of it.
     */
    public final Map<String, ResourceEntry<?>> valuesByName = new ConcurrentHashMap<>();
    /**
     * Lookup table behind the id-based getters; entries are never removed, so when a name is
     * stored again its old id still resolves to the old value.
     */
    public final Map<Integer, Object> valuesById = new ConcurrentHashMap<>();
    /**
     * Starts at 1 and is incremented before use, so the first id handed out is 2, and 0 stays free
     * to mean "not found" in getIdentifier.
     */
    public final AtomicInteger idCounter = new AtomicInteger(1);

    public CachedResources(Context context, String profileId) {
        super(context.getResources().getAssets(), context.getResources().getDisplayMetrics(), context.getResources().getConfiguration());
        // A null profile id uses the base file name ConfigData; otherwise the profile id is joined
        // onto it with an underscore, giving each profile its own file.
        prefs = context.getSharedPreferences(profileId != null ? StringUtils.join("ConfigData", "_", profileId) : "ConfigData", Context.MODE_PRIVATE);
    }

    public static String joinKey(String name, String type) {
        // A null type leaves the name unchanged; restoreFromPrefs relies on this to reinsert keys
        // that already carry their suffix.
        return type == null ? name : StringUtils.join(name, "_", type);
    }

    /**
     * Clears the file first, so names no longer in the map do not survive; String arrays are
     * stored as JSON through MoshiUtils, every other value as String.valueOf, which
     * restoreFromPrefs parses back per type.
     */
    public synchronized void saveToPrefs() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        for (String key : valuesByName.keySet()) {
            ResourceEntry<?> entry = valuesByName.get(key);
            if (entry != null) {
                Object value = entry.value;
                if (value instanceof String[]) {
                    editor.putString(key, MoshiUtils.toJson((String[]) value, String[].class));
                } else {
                    editor.putString(key, String.valueOf(value));
                }
            }
        }
        // This flag's key contains no underscore, so restoreFromPrefs skips it.
        editor.putBoolean("config.res.initialized", true);
        // apply() updates the in-memory preferences at once and writes to disk asynchronously.
        editor.apply();
    }

    public final <T> boolean hasValueOfType(String key, Class<T> type) {
        ResourceEntry<?> entry = valuesByName.get(key);
        // Subclasses match too, since the check is isAssignableFrom on the stored value's runtime
        // class.
        return entry != null && type.isAssignableFrom(entry.value.getClass());
    }

    /**
     * Throws NotFoundException both for an unknown id and for a value of another type, e.g. asking
     * for a Boolean at an id that holds a String.
     */
    public final <T> T getValueById(int id, Class<T> type) throws NotFoundException {
        Object result = valuesById.get(id);
        if (result != null && type.isAssignableFrom(result.getClass())) {
            return (T) result;
        }
        throw new NotFoundException();
    }

    public final <T> T getValueOfType(String key, Class<T> type) {
        ResourceEntry<?> entry = valuesByName.get(key);
        // Returns null instead of throwing when the name is absent or holds a different type.
        return entry != null && type.isAssignableFrom(entry.value.getClass()) ? (T) entry.value : null;
    }

    /**
     * Each stored key is reinserted with a null type, so it keeps its suffix, and gets a fresh id,
     * so ids handed out before a restore differ from those after it. Always returns true.
     */
    public synchronized boolean restoreFromPrefs() {
        Set<String> keys = prefs.getAll().keySet();
        for (String key : keys) {
            int index = key.lastIndexOf("_");
            // Takes the text after the last underscore: "max_items_integer" yields "integer", a
            // key without an underscore yields null and is skipped, and a suffix matching no case
            // below is ignored.
            String type = index < 0 ? null : key.substring(Math.min(index + 1, key.length()), key.length());
            if (type != null) {
                String value = prefs.getString(key, null);
                switch (type) {
                    case "string":
                    case "xml":
                    case "drawable": {
                        putValue(key, null, value);
                        break;
                    }
                    case "integer": {
                        putValue(key, null, value != null ? Integer.valueOf(value) : null);
                        break;
                    }
                    case "bool": {
                        putValue(key, null, value != null ? Boolean.valueOf(value) : null);
                        break;
                    }
                    case "array": {
                        // Arrays were saved as JSON by saveToPrefs, so the same MoshiUtils helper
                        // parses them back into String[].
                        putValue(key, null, value != null ? MoshiUtils.fromJson(value, String[].class) : null);
                        break;
                    }
                }
            }
        }
        return true;
    }

    public int putBoolean(String name, Boolean value) {
        return putValue(name, "bool", value);
    }

    @NonNull
    @Override
    public XmlResourceParser getAnimation(int id) throws NotFoundException {
        throw new UnsupportedOperationException("not implemented");
    }

    @Override
    public boolean getBoolean(int id) throws NotFoundException {
        // Unboxes the stored Boolean; getValueById has already thrown if the id is missing or
        // holds another type.
        return getValueById(id, Boolean.class);
    }

    @Override
    public int getColor(int id) throws NotFoundException {
        throw new UnsupportedOperationException("not implemented");
    }

    @NonNull
    @Override
    public ColorStateList getColorStateList(int id) throws NotFoundException {
        throw new UnsupportedOperationException("not implemented");
    }

    @NonNull
    @Override
    public Configuration getConfiguration() {
        return super.getConfiguration();
    }

    @Override
    public float getDimension(int id) throws NotFoundException {
        throw new UnsupportedOperationException("not implemented");
    }

    @Override
    public int getDimensionPixelOffset(int id) throws NotFoundException {
        throw new UnsupportedOperationException("not implemented");
    }

    @Override
    public int getDimensionPixelSize(int id) throws NotFoundException {
        throw new UnsupportedOperationException("not implemented");
    }

    @NonNull
    @Override
    public DisplayMetrics getDisplayMetrics() {
        return super.getDisplayMetrics();
    }

    @Nullable
    @Override
    public Drawable getDrawable(int id) throws NotFoundException {
        throw new UnsupportedOperationException("not implemented");
    }

    @Override
    public int getIdentifier(String name, String defType, String defPackage) {
        // defPackage is ignored and only name and type form the key, so getIdentifier("flag",
        // "bool", anything) finds what putBoolean("flag", ...) stored; 0 means not found.
        ResourceEntry<?> entry = valuesByName.get(joinKey(name, defType));
        return entry == null ? 0 : entry.id;
    }

    @NonNull
    @Override
    public int[] getIntArray(int id) throws NotFoundException {
        throw new UnsupportedOperationException("not implemented");
    }

    @Override
    public int getInteger(int id) throws NotFoundException {
        return getValueById(id, Integer.class);
    }

    @NonNull
    @Override
    public XmlResourceParser getLayout(int id) throws NotFoundException {
        throw new UnsupportedOperationException("not implemented");
    }

    @Nullable
    @Override
    public Movie getMovie(int id) throws NotFoundException {
        throw new UnsupportedOperationException("not implemented");
    }

    @NonNull
    @Override
    public String getQuantityString(int id, int quantity, Object... formatArgs) throws NotFoundException {
        throw new UnsupportedOperationException("not implemented");
    }

    @NonNull
    @Override
    public CharSequence getQuantityText(int id, int quantity) throws NotFoundException {
        throw new UnsupportedOperationException("not implemented");
    }

    @NonNull
    @Override
    public String getResourceEntryName(int resid) throws NotFoundException {
        throw new UnsupportedOperationException("not implemented");
    }

    @NonNull
    @Override
    public String getResourceName(int resid) throws NotFoundException {
        throw new UnsupportedOperationException("not implemented");
    }

    @NonNull
    @Override
    public String getResourcePackageName(int resid) throws NotFoundException {
        throw new UnsupportedOperationException("not implemented");
    }

    @NonNull
    @Override
    public String getResourceTypeName(int resid) throws NotFoundException {
        throw new UnsupportedOperationException("not implemented");
    }

    @NonNull
    @Override
    public String getString(int id) throws NotFoundException {
        return getValueById(id, String.class);
    }

    @NonNull
    @Override
    public String[] getStringArray(int id) throws NotFoundException {
        return getValueById(id, String[].class);
    }

    @NonNull
    @Override
    public CharSequence getText(int id) throws NotFoundException {
        throw new UnsupportedOperationException("not implemented");
    }

    @NonNull
    @Override
    public CharSequence[] getTextArray(int id) throws NotFoundException {
        throw new UnsupportedOperationException("not implemented");
    }

    @Override
    public void getValue(int id, TypedValue outValue, boolean resolveRefs) throws NotFoundException {
        throw new UnsupportedOperationException("not implemented");
    }

    @Override
    public XmlResourceParser getXml(int id) throws NotFoundException {
        // The stored string is used as a file path, so getXml needs an id whose value is a String
        // naming a readable file.
        String name = getValueById(id, String.class);
        InputStream stream = null;
        try {
            stream = new FileInputStream(name);
            XmlResourceReader reader = new XmlResourceReader();
            String charsetName = Encodings.DEFAULT.name();
            reader.inputStream = stream;
            reader.source = null;
            // The parser reads the stream in the charset named by Encodings.DEFAULT; on success
            // the open stream stays on the reader and is not closed here.
            reader.parser.setInput(stream, charsetName);
            return reader;
        } catch (FileNotFoundException | XmlPullParserException e) {
            // On failure the stream opened above is closed before the error is turned into a
            // NotFoundException naming the path.
            if (stream != null) try {
                stream.close();
            } catch (IOException ignored) {
            }
            throw new NotFoundException(StringUtils.join("Resource file ", name, " not found"));
        }
    }

    public int putInteger(String name, Integer value) {
        return putValue(name, "integer", value);
    }

    public int putString(String name, String value) {
        return putValue(name, "string", value);
    }

    public int putStringArray(String name, String[] value) {
        return putValue(name, "array", value);
    }

    /**
     * Synchronized so the id increment and both map writes happen as one step relative to
     * saveToPrefs and restoreFromPrefs; a repeated name replaces the entry under its key but gets
     * a new id.
     */
    public synchronized <T> int putValue(String name, String type, T value) {
        ResourceEntry<T> entry = new ResourceEntry<>();
        entry.id = idCounter.incrementAndGet();
        entry.value = value;
        // By id first: a null value throws there, before the name can hold it.
        valuesById.put(entry.id, value);
        valuesByName.put(joinKey(name, type), entry);
        return entry.id;
    }

    @Override
    public void updateConfiguration(Configuration config, DisplayMetrics metrics) {
    }

    @NonNull
    @Override
    public TypedArray obtainAttributes(AttributeSet set, int[] attrs) {
        throw new UnsupportedOperationException("not implemented");
    }

    @NonNull
    @Override
    public TypedArray obtainTypedArray(int id) throws NotFoundException {
        throw new UnsupportedOperationException("not implemented");
    }

    @NonNull
    @Override
    public InputStream openRawResource(int id) throws NotFoundException {
        throw new UnsupportedOperationException("not implemented");
    }

    @NonNull
    @Override
    public AssetFileDescriptor openRawResourceFd(int id) throws NotFoundException {
        throw new UnsupportedOperationException("not implemented");
    }

    @NonNull
    @Override
    public String getQuantityString(int id, int quantity) throws NotFoundException {
        throw new UnsupportedOperationException("not implemented");
    }

    @NonNull
    @Override
    public String getString(int id, @NonNull Object... formatArgs) throws NotFoundException {
        throw new UnsupportedOperationException("not implemented");
    }

    @NonNull
    @Override
    public CharSequence getText(int id, CharSequence def) {
        throw new UnsupportedOperationException("not implemented");
    }

    @Override
    public void getValue(String name, TypedValue outValue, boolean resolveRefs) throws NotFoundException {
        throw new UnsupportedOperationException("not implemented");
    }
}
