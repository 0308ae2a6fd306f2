/*
 * Tracks whether a once-per-day prompt has been handled, using two caller-chosen preference keys.
 * One key stores the date as an eight-digit year-month-day string and the other stores a clicked
 * flag. shouldShowToday reads both and recordToday writes both, so the prompt stays hidden for the
 * rest of the day after recordToday and shows again once the date string changes.
 */
package oms.mmc.fortunetelling.independent.elrevan.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DailyClickUtil {
    /**
     * Returns false only when a date is stored, that date equals today's string and the flag is
     * true. A missing or empty date, an older date or a false flag all give true.
     */
    public static boolean shouldShowToday(Context ctx, String timeFlag, String showBottomFlag) {
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String todayString = dateFormat.format(date);
        boolean isClicked = false;
        SharedPreferences s = PreferenceManager.getDefaultSharedPreferences(ctx);
        String lastTimeKey = s.getString(timeFlag, "");
        if (!TextUtils.isEmpty(lastTimeKey)) {
            isClicked = s.getBoolean(showBottomFlag, false);
            if (todayString.equals(lastTimeKey) && isClicked) {
                return false;
            }
        }
        return true;
    }

    public static void recordToday(Context ctx, String timeFlag, String showBottomFlag) {
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String todayString = dateFormat.format(date);
        new StringBuilder().append("elrevan").append(" setting keyTime:").append(timeFlag).append("  keyIsClick:").append(showBottomFlag);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor = sp.edit();
        // Both values are written in one editor and committed synchronously, so a following
        // shouldShowToday sees them.
        editor.putString(timeFlag, todayString);
        editor.putBoolean(showBottomFlag, true);
        editor.commit();
    }
}
