package com.velviria.almanac.util.res;

import android.content.Context;
import android.content.SharedPreferences;

/** Once-only flags kept in the app's preferences. */
public final class SharedPrefsUtils {

    private static final String PREFS = "alc_guide";

    private SharedPrefsUtils() {
    }

    /** True the first time it is asked for this key; the guide then counts as shown. */
    public static boolean shouldShowGuide(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(key, false)) return false;
        prefs.edit().putBoolean(key, true).apply();
        return true;
    }
}
