package oms.mmc.fu.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats a date with a SimpleDateFormat pattern, e.g. format("yyyy年MM月dd日", date).
 */
public class DateFormatUtils {
    public static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String format(long millis, String pattern) {
        return format(pattern, new Date(millis));
    }
}
