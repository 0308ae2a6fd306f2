/*
 * Keeps single values in one private preferences file, opened through the application context so
 * every caller reaches the same file. put chooses the typed setter from the value's runtime class
 * and get chooses the typed getter from the default's runtime class, so a key must be read with a
 * default of the type it was written with.
 */
package mmc.fortunetelling.pray.qifutai.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The qifutai's small saved values (flags, counts, ids, cached text), kept by key in its own preferences. */
public class PrefsUtil {
    private static final String NAME = "qifutai_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        // Any other value is saved as its toString text, e.g. a Double 1.5 becomes "1.5"; a null
        // value removes the key.
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else editor.putString(key, value == null ? null : value.toString());
        editor.apply();
    }

    /** The saved value of the default's type, or the default when none is saved. */
    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String key, T defaultValue) {
        SharedPreferences sp = prefs(context);
        // A missing key returns the default object itself, null included.
        if (!sp.contains(key)) return defaultValue;
        if (defaultValue instanceof Boolean) return (T) Boolean.valueOf(sp.getBoolean(key, (Boolean) defaultValue));
        if (defaultValue instanceof Integer) return (T) Integer.valueOf(sp.getInt(key, (Integer) defaultValue));
        if (defaultValue instanceof Long) return (T) Long.valueOf(sp.getLong(key, (Long) defaultValue));
        if (defaultValue instanceof Float) return (T) Float.valueOf(sp.getFloat(key, (Float) defaultValue));
        // A key saved as text, such as that Double, is read back here with a String default.
        return (T) sp.getString(key, (String) defaultValue);
    }

    public static void putValue(Context context, String key, Object value) {
        put(context, key, value);
    }

    public static <T> T getValue(Context context, String key, T defaultValue) {
        return get(context, key, defaultValue);
    }
}
