/*
 * Date helpers that build a fresh SimpleDateFormat in each call, then parse, format or compare
 * against the current time. Failures are caught and turned into fallback values instead of being
 * thrown: 0, "" or -1 depending on the method. Weekday names come from a table indexed by
 * Calendar's DAY_OF_WEEK.
 */
package com.velviria.almanac.util;

import android.text.TextUtils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateUtil {
    /**
     * The index is DAY_OF_WEEK minus 1, so SUNDAY (1) maps to index 0.
     */
    private static final String[] WEEKDAY_NAMES = {
            "星期天", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"
    };
    public static List<SimpleDateFormat> DATE_FORMATS = Arrays.asList(
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"),
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S"),
            new SimpleDateFormat("yyyy-MM-dd"));

    public static long parseToMillis(String dateStr, String pattern) {
        try {
            SimpleDateFormat fmt = new SimpleDateFormat(pattern);
            return fmt.parse(dateStr).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the pattern is invalid or the string does not parse; callers get 0.
        return 0;
    }


    public static String formatDate(Date date) {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        return fmt.format(date);
    }

    public static String formatElapsed(long date) {
        try {
            Calendar now = Calendar.getInstance();
            long calendarTimeInMillis = now.getTimeInMillis();

            // abs makes past and future times give the same text. Example: a gap of 90,061,000 ms
            // gives day 1, hour 25 - 24 = 1 and min 1501 - 1440 - 60 = 1, so "1天1时1分"; the
            // leftover second is dropped.
            long cha = Math.abs(calendarTimeInMillis - date);
            long day = cha / (24 * 60 * 60 * 1000);
            long hour = (cha / (60 * 60 * 1000) - day * 24);
            long min = ((cha / (60 * 1000)) - day * 24 * 60 - hour * 60);
            if (cha < 1000 * 60 * 1)
                return "0天0时0分";
            else
                return day + "天" + hour + "时" + min + "分";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String formatWithPattern(String pattern, Date date) {
        try {
            SimpleDateFormat fmt = new SimpleDateFormat(pattern);
            return fmt.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static Date getToday() {
        Date date = new Date();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        // Formatting and then parsing with the date-only pattern drops the time of day, giving
        // midnight of today in the default time zone.
        return f.parse(f.format(date), new ParsePosition(0));
    }

    public static String getTodayString() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        return f.format(date);
    }

    public static String formatNow(String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        Date date = new Date();
        return f.format(date);
    }

    /**
     * Moves c in place to the given weekday, within the week c already lies in: "0" is Sunday and
     * "1" to "6" are Monday to Saturday. Any other string leaves c unchanged, and str must not be
     * null. The result is c formatted as month and day.
     */
    public static String setWeekDay(Calendar c, String str) {
        if (str.equals("1")) {
            c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        } else if (str.equals("2")) {
            c.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY);
        } else if (str.equals("3")) {
            c.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
        } else if (str.equals("4")) {
            c.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY);
        } else if (str.equals("5")) {
            c.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
        } else if (str.equals("6")) {
            c.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        } else if (str.equals("0")) {
            c.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        }

        return new SimpleDateFormat("MM月dd日").format(c.getTime());
    }

    public static String formatDateWithWeekday(Date date) {
        String dateStr = formatWithPattern("yyyy年MM月dd日", date);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // For example, a Wednesday gives DAY_OF_WEEK 4 and so WEEKDAY_NAMES[3].
        int day = c.get(Calendar.DAY_OF_WEEK);
        return dateStr + " " + WEEKDAY_NAMES[day - 1];
    }

    public static int daysUntil(String dueDate, String pattern) {
        int days = -1;
        try {
            // A null or empty pattern falls back to date plus time to the second.
            if (TextUtils.isEmpty(pattern)) pattern = "yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);

            Date d1 = simpleDateFormat.parse(dueDate);
            Date d2 = new Date(System.currentTimeMillis());

            long diff = d1.getTime() - d2.getTime();

            if (diff > 0) {
                // Counts whole days only, truncated: a due time 36 hours ahead gives 1, and one
                // under 24 hours ahead gives 0. A due time at or before now, or a parse failure,
                // keeps -1.
                days = (int) (diff / 60 / 60 / 24 / 1000);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return days;
    }

}
