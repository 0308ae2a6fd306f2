/*
 * Static date helpers that format and parse "yyyy-MM-dd" strings, count whole days between two
 * such strings, render elapsed time as day, hour and minute text, read the lunar day with a
 * Gregorian fallback, and test whether a string is today's date. Every method creates its own
 * SimpleDateFormat, so calls share no formatter state; only the public dateFormats list is shared.
 * Formatting uses the default locale and time zone, except formatYunshiDate, which uses
 * Locale.CHINA.
 */
package mmc.fortunetelling.pray.qifutai.util;

import android.content.Context;
import android.text.TextUtils;

import com.velviria.alg.lunar.Lunar;
import com.velviria.almanac.qifu.R;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateUtils {

    private static final String[] weekdayNames = new String[]{"\u661F\u671F\u5929", "\u661F\u671F\u4E00", "\u661F\u671F\u4E8C", "\u661F\u671F\u4E09",
            "\u661F\u671F\u56DB", "\u661F\u671F\u4E94", "\u661F\u671F\u516D"};

    /**
     * 通用的日期显示格式
     */
    public static List<SimpleDateFormat> dateFormats = Arrays.asList(
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"),
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S"),
            new SimpleDateFormat("yyyy-MM-dd")
    );

    public static Lunar getLunar() {
        return Lunar.getInstance();
    }

    /**
     * Falls back to the Gregorian day of month when the Lunar instance is null, so the number can
     * be either a lunar or a solar day.
     */
    public static int getLunarDay() {
        Lunar lunar = getLunar();
        if (lunar == null) {
            return Calendar.getInstance().get(Calendar.DATE);
        }
        return lunar.lunarDay;
    }

    /**
     * Returns dateStart minus dateEnd in whole days. The result is positive when dateStart is later
     * and is truncated toward zero. An unparsable date gives 0.
     */
    public static int daysBetween(String dateStart, String dateEnd) {
        // parse reads only a leading date, so trailing time text is ignored; a null or unparsable
        // string throws inside the try and yields 0. Example: a start seven days after the end
        // gives 604800000 / 86400000 = 7.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long between;
        try {
            Date d1 = sdf.parse(dateStart);
            Date d2 = sdf.parse(dateEnd);
            long diff = d1.getTime() - d2.getTime();
            between = diff / (1000 * 60 * 60 * 24);
        } catch (Exception e) {
            return 0;
        }
        return (int) between;
    }

    public static String formatDate(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(date);
    }

    public static String getNowDate() {
        Date d = new Date();
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(d);
    }

    /**
     * Math.abs treats future and past times alike, and seconds are dropped. Example: 90061000 ms
     * gives day=1, hour=25-24=1, min=1501-1440-60=1, so "1天1时1分".
     */
    public static String formatTimeAgo(long time) {
        try {
            long now = Calendar.getInstance().getTimeInMillis();
            long between;
            between = Math.abs(now - time);
            long day = between / (24 * 60 * 60 * 1000);
            long hour = (between / (60 * 60 * 1000) - day * 24);
            long min = (between / (60 * 1000) - day * 24 * 60 - hour * 60);
            if (between < 60 * 1000) return "0天0时0分";
            return day + "天" + hour + "时" + min + "分";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String formatDateWithPattern(String pattern, Date date) {
        try {
            // An invalid pattern throws IllegalArgumentException here, which the catch turns into
            // "".
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
            return dateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String formatYunshiDate(Context context, long date) {
        // date is in epoch seconds, so it is multiplied by 1000 to get milliseconds; the pattern
        // comes from a string resource.
        SimpleDateFormat dateFormat = new SimpleDateFormat(context.getString(R.string.lingji_yunshi_date_format), Locale.CHINA);
        return dateFormat.format(new Date(date * 1000L));
    }

    // 祈福台获取今天日期的方法
    public static String getTodayDate() {
        // Produces the same string as getNowDate.
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    public static boolean isToday(String time) {
        if (TextUtils.isEmpty(time)) {
            return false;
        }
        // Uses exact string equality, so a value with a time suffix or different zero padding
        // returns false.
        return time.equals(formatDateWithPattern("yyyy-MM-dd", Calendar.getInstance().getTime()));
    }
}
