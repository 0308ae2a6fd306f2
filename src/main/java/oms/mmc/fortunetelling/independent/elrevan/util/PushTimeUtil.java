/*
 * Keeps timestamps and boolean flags in the default shared preferences, using a fixed key for the
 * push time and caller-given keys for the rest. getDaysSince turns a stored timestamp into a day
 * difference against the current date, and setTimeValue or setPushTime supply the values it reads.
 * Every write uses commit, so it completes synchronously before the call returns.
 */
package oms.mmc.fortunetelling.independent.elrevan.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Calendar;

public class PushTimeUtil {
    static String pushTimeKey = "PUSHTIME";

    public static long getPushTime(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // -1 means no push time has been stored yet.
        return sp.getLong(pushTimeKey, -1);
    }

    public static void setPushTime(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putLong(pushTimeKey, System.currentTimeMillis()).commit();
    }

    /**
     * A missing key defaults to the current time and so yields 0. The difference is computed only
     * when the stored time falls in the current year and month. Stored on day 3 and read on day 10
     * gives 7, while stored on the 28th of one month and read on the 2nd of the next gives 0. A
     * stored time later in the same month gives a negative result.
     */
    public static int getDaysSince(Context context, String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        long pt = sp.getLong(key, System.currentTimeMillis());
        Calendar pc = Calendar.getInstance();
        pc.setTimeInMillis(pt);
        int pushYear = pc.get(Calendar.YEAR);
        int pushMonth = pc.get(Calendar.MONTH);
        int pushDate = pc.get(Calendar.DAY_OF_MONTH);
        Calendar cur = Calendar.getInstance();
        int curYear = cur.get(Calendar.YEAR);
        int curMonth = cur.get(Calendar.MONTH);
        int curDate = cur.get(Calendar.DAY_OF_MONTH);
        int ret = 0;
        if (pushYear == curYear && pushMonth == curMonth) {
            ret = curDate - pushDate;
        }
        new StringBuilder().append("offerDay:").append(ret);
        return ret;
    }

    public static void setTimeValue(Context context, String key, long value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putLong(key, value).commit();
    }

    public static boolean isFlagSet(Context context, String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getBoolean(key, false);
    }

    /**
     * Only ever sets true, and nothing here clears a flag.
     */
    public static void setFlag(Context context, String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putBoolean(key, true).commit();
    }
}
