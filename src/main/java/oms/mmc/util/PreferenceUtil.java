/*
 * get and put both use the default SharedPreferences and branch on the runtime type of the value.
 * Any other type is stored and read as its toString text.
 */
package oms.mmc.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Values kept in the app's default preferences, typed by the default (get) or by the value (put):
 * Integer, Long, Float, Boolean or String.
 */
public class PreferenceUtil {

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // The default's type picks the reader; a key stored with another type makes
        // SharedPreferences throw ClassCastException, e.g. get(key, 0) on a key put as 0L.
        if (defaultValue instanceof Integer) return sp.getInt(key, (Integer) defaultValue);
        if (defaultValue instanceof Long) return sp.getLong(key, (Long) defaultValue);
        if (defaultValue instanceof Float) return sp.getFloat(key, (Float) defaultValue);
        if (defaultValue instanceof Boolean) return sp.getBoolean(key, (Boolean) defaultValue);
        // A null default reads the key as a String, with null as the default.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else editor.putString(key, value == null ? null : value.toString());
        // apply writes to disk in the background, yet get sees the new value at once.
        editor.apply();
    }
}
