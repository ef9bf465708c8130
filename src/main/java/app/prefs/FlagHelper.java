/*
 * Static access to typed preferences in one SharedPreferences file, which init must open before
 * any other call. Every getter goes through getValue and every setter through setValue. Getters
 * return the raw stored object or the preference's default, and typed wrappers turn null into
 * false, 0 or 0L and names into enum constants. Setters choose the editor method by the value's
 * runtime type.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Array;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import settings.SettingsObservers;

/**
 * Reads and writes the typed preferences. Values are kept in the app's preferences file; a
 * preference with nothing stored reads its default. Enums are stored by name. A write to an
 * observable preference notifies its listeners: through the settings store when the preference is
 * persisted, directly otherwise.
 */
public final class FlagHelper {

    private static final String PREFS_NAME = "com.android.launcher3.prefs";

    /** Guards firstLaunch. */
    public static final Lock lock = new ReentrantLock();
    /** Set by init when the store held no value: the app runs for the first time. */
    public static boolean firstLaunch;

    private static Context context;
    private static SharedPreferences prefs;

    private FlagHelper() {}

    /** Opens the store. The app calls it once at start-up, before any read or write. */
    public static void init(Context context) {
        // The application context is kept rather than the caller's, so this static field holds no
        // activity.
        FlagHelper.context = context.getApplicationContext();
        prefs = FlagHelper.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        lock.lock();
        try {
            // Only an empty file at init sets firstLaunch; later writes do not change the flag.
            firstLaunch = prefs.getAll().isEmpty();
        } finally {
            lock.unlock();
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getValue(Preference<T> preference) {
        Object stored = prefs.getAll().get(preference.key);
        // A list is stored as its items joined by commas.
        if (stored instanceof String && preference.converter instanceof arrays.StringListConverter) {
            // For example, "a,b" gives {"a", "b"}; an empty string is mapped to a zero-length
            // array because split would give one empty item.
            return (T) (((String) stored).isEmpty() ? new String[0] : ((String) stored).split(","));
        }
        // Only a missing key falls back to the default; a stored false or 0 is returned as it is.
        return stored != null ? (T) stored : preference.getDefaultValue(context);
    }

    public static boolean getBoolean(Preference<Boolean> preference) {
        Boolean value = getValue(preference);
        // A missing value with a null default reads as false; getInt and getLong likewise give 0.
        return value != null && value;
    }

    public static boolean isEnabled(Preference<Boolean> preference) {
        return getBoolean(preference);
    }

    public static String getString(Preference<String> preference) {
        return getValue(preference);
    }

    public static String[] getStringArray(Preference<String[]> preference) {
        return getValue(preference);
    }

    public static Integer getInteger(Preference<Integer> preference) {
        return getValue(preference);
    }

    public static int getInt(Preference<Integer> preference) {
        Integer value = getValue(preference);
        return value != null ? value : 0;
    }

    public static long getLong(Preference<Long> preference) {
        Long value = getValue(preference);
        return value != null ? value : 0L;
    }

    public static <E extends Enum<E>> E getEnum(Preference<String> preference, Class<E> type) {
        String name = getValue(preference);
        // Enum.valueOf throws IllegalArgumentException if the stored name matches no constant of
        // the type.
        return name != null ? Enum.valueOf(type, name) : null;
    }

    @SuppressWarnings("unchecked")
    public static <E extends Enum<E>> E[] getArray(Preference<String[]> preference, Class<E> type) {
        String[] names = getValue(preference);
        if (names == null) {
            return null;
        }
        // Array.newInstance makes an array of the enum's own class, so the unchecked cast holds at
        // run time.
        E[] values = (E[]) Array.newInstance(type, names.length);
        for (int i = 0; i < names.length; i++) {
            values[i] = Enum.valueOf(type, names[i]);
        }
        return values;
    }

    /** Stores the value; null removes it, so the default applies again. */
    public static <T> void setValue(Preference<T> preference, T value) {
        SharedPreferences.Editor editor = prefs.edit();
        // Null is tested first, so it removes the key instead of reaching the String branch.
        if (value == null) {
            editor.remove(preference.key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(preference.key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(preference.key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(preference.key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(preference.key, (Float) value);
        } else if (value instanceof String[]) {
            // {"a", "b"} is stored as "a,b", the form that getValue splits again.
            editor.putString(preference.key, String.join(",", (String[]) value));
        } else {
            // Any other value must be a String; setEnum passes an enum's name here.
            editor.putString(preference.key, (String) value);
        }
        // apply() updates memory at once and writes the file later, so a getter called right after
        // already sees the new value.
        editor.apply();
        if (preference.observable) {
            // Persisted preferences notify through the content resolver at the key's settings URI,
            // which reaches observers registered there; the others call the preference's own
            // listeners directly.
            if (preference.persisted) {
                context.getContentResolver().notifyChange(SettingsObservers.uri(context, preference.key), null);
            } else {
                preference.notifyChanged();
            }
        }
    }

    public static void setBoolean(Preference<Boolean> preference, boolean value) {
        setValue(preference, value);
    }

    public static void setString(Preference<String> preference, String value) {
        setValue(preference, value);
    }

    public static <E extends Enum<E>> void setEnum(Preference<String> preference, E value) {
        setValue(preference, value != null ? value.name() : null);
    }

    /** Writes the pending values to disk before returning (apply() writes them later). */
    public static void commit() {
        prefs.edit().commit();
    }
}
