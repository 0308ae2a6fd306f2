/*
 * Turns a Lunar date into display strings for solar-calendar ranges that cover one or more lunar
 * months, and also formats timestamps and month labels. A range starts on the solar date of day 1
 * of the given lunar month. It ends the day before day 1 of the lunar month groupCount later.
 * lunarMonthStart finds both ends through LunarCalculator, and the two private formatters print
 * them, stepping the end back one day.
 */
package app.lunar;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import com.velviria.alg.lunar.Lunar;
import com.velviria.alg.lunar.LunarCalculator;

/**
 * 农历日期格式化工具类.
 */
public class LunarFormatter {

    /**
     * isLeft picks the start of the given lunar month. Otherwise the month moves forward by
     * groupCount and wraps into the next year, e.g. month 11 with groupCount 2 gives 13, which
     * becomes month 1 of the following year.
     */
    private static Calendar lunarMonthStart(Lunar lunar, boolean isLeft, int groupCount) {
        int year = lunar.getLunarYear();
        int month = lunar.getLunarMonth();
        if (!isLeft) {//右侧
            month += groupCount;
            if (month > 12) {
                year += (month - 1) / 12;
                month = (month - 1) % 12 + 1;
            }
        }
        return LunarCalculator.lundarToSolar(year, month, 1);
    }

    /**
     * With isRule the passed calendar is moved back one day in place. The month is read before
     * that move, so a day-1 date has its month lowered by hand, wrapping 1 to 12; e.g. March 1
     * prints as 2.28 or 2.29.
     */
    private static String formatShortDate(Calendar c, boolean isRule) {
        int iszi = c.get(Calendar.MONTH) + 1;
        if (isRule) {
            if (c.get(Calendar.DAY_OF_MONTH) == 1) {
                if (iszi == 1) {
                    iszi = 12;
                } else {
                    iszi -= 1;
                }
            }
            c.add(Calendar.DAY_OF_MONTH, -1);
        }
        return iszi + "." + c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Follows the same isRule rule as formatShortDate but prints 月 and 日 suffixes.
     */
    private static String formatChineseDate(Calendar c, boolean isRule) {
        int iszi = c.get(Calendar.MONTH) + 1;
        if (isRule) {
            if (c.get(Calendar.DAY_OF_MONTH) == 1) {
                if (iszi == 1) {
                    iszi = 12;
                } else {
                    iszi -= 1;
                }
            }
            c.add(Calendar.DAY_OF_MONTH, -1);
        }
        return iszi + "月" + c.get(Calendar.DAY_OF_MONTH) + "日";
    }

    /**
     * 格式化为: 2月22日~3月21日.
     *
     * @param lunar 农历
     * @param groupCount 几个月为一组
     * @return 格式化好的字符串
     */
    public static String formatChineseRange(Lunar lunar, int groupCount) {
        Calendar c1 = lunarMonthStart(lunar, true, groupCount);
        Calendar c2 = lunarMonthStart(lunar, false, groupCount);
        return formatChineseDate(c1, false) + "~" + formatChineseDate(c2, true);
    }

    /**
     * 格式化为: 3.22-4.21.
     *
     * @param lunar 农历
     * @return 格式化好的字符串
     */
    public static String formatShortRange(Lunar lunar) {
        Calendar c1 = lunarMonthStart(lunar, true, 1);
        Calendar c2 = lunarMonthStart(lunar, false, 1);
        return formatShortDate(c1, false) + "-" + formatShortDate(c2, true);
    }

    /** Formats as yyyy/MM/dd HH:mm in the default time zone. */
    public static String formatDateTime(long time) {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new java.util.Date(time));
    }

    /**
     * Formats as yyyy/MM/dd in the default time zone and returns the empty string if formatting
     * throws.
     */
    public static String formatTimestamp(long time) {
        Timestamp timestamp = new Timestamp(time);
        java.text.DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
        String createDate = "";
        try {
            createDate = df.format(timestamp);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return createDate;
    }

    /**
     * Builds monthCount labels made of the year and a two-digit month, counting on from the given
     * lunar month. For example, from month 11 of year Y with count 3 the labels are Y11, Y12 and
     * (Y+1)01, and a raw month of 24 maps to month 12 of Y+1.
     */
    public static String[] getMonthLabels(Lunar lunar, int monthCount){
        String[] labels = new String[monthCount];
        int c1Y = lunar.getLunarYear();
        int c2M = lunar.getLunarMonth();
        int year = c1Y;
        for (int i = 0; i < labels.length; i++) {
            int mon = c2M + i;
            if (mon > 12) {
                int rem = mon % 12;
                if (rem == 0) {
                    year = c1Y + mon / 12 - 1;
                    mon = 12;
                } else {
                    year = c1Y + mon / 12;
                    mon = rem;
                }
            }
            labels[i] = year + String.format("%02d", mon);
        }
        return labels;
    }
}
