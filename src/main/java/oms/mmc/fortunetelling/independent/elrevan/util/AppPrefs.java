/*
 * Static helpers that read and write flags and a timestamp in the app's default shared
 * preferences, so these methods share one store with any other code that uses the
 * PreferenceManager defaults. Each boolean flag has a default state and is flipped once by its
 * setter. recordEntry ties the marketing flag and the start time together.
 */
package oms.mmc.fortunetelling.independent.elrevan.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Calendar;

public class AppPrefs {

    public static SharedPreferences getDefaultPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Returns true until setFirstEnterDone has stored false under the same key.
     */
    public static boolean isFirstEnterNormal(Context context) {
        return AppPrefs.getDefaultPrefs(context).getBoolean("first_enter_normal", true);
    }

    public static void setFirstEnterDone(Context context) {
        AppPrefs.getDefaultPrefs(context).edit().putBoolean("first_enter_normal", false).apply();
    }

    /**
     * Reads false when the key has never been written.
     */
    public static boolean isHunyingHaoping(Context context) {
        return AppPrefs.getDefaultPrefs(context).getBoolean("key_hunying_haoping", false);
    }

    public static boolean isNormalHaoping(Context context) {
        return AppPrefs.getDefaultPrefs(context).getBoolean("key_normal_haoping", false);
    }

    public static void setNormalHaopingDone(Context context) {
        AppPrefs.getDefaultPrefs(context).edit().putBoolean("key_normal_haoping", true).apply();
    }

    /**
     * Uses commit, which writes synchronously, while the setters above use apply, which queues the
     * write.
     */
    public static void setGoMarkeying(Context context, boolean value) {
        AppPrefs.getDefaultPrefs(context).edit().putBoolean("key_go_markeying", value).commit();
    }

    /**
     * A null activity is ignored, so neither the flag nor the start time is written.
     */
    public static void recordEntry(Activity context) {
        if (context != null) {
            AppPrefs.setGoMarkeying(context, true);
            recordStartTime(context);
        }
    }

    public static void recordStartTime(Context context) {
        SharedPreferences s = AppPrefs.getDefaultPrefs(context);
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(System.currentTimeMillis());
        // Stores wall-clock milliseconds under key_start and overwrites any earlier value.
        s.edit().putLong("key_start", System.currentTimeMillis()).commit();
    }

}
