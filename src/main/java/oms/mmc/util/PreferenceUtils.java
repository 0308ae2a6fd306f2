/*
 * Reads and writes Strings in the default SharedPreferences; a missing key reads as "" rather than
 * null, and writes use apply.
 */
package oms.mmc.util;

import android.content.Context;
import android.preference.PreferenceManager;

/** Values kept in the app's default preferences. */
public class PreferenceUtils {
    public static String getString(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
