package com.velviria.alg.lunar;

import net.time4j.PlainDate;
import net.time4j.calendar.ChineseCalendar;
import net.time4j.calendar.EastAsianMonth;
import net.time4j.calendar.EastAsianYear;
import net.time4j.calendar.SolarTerm;

import java.util.Calendar;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Solar and lunar dates, one into the other, on time4j's Chinese calendar. A leap month is
 * numbered month + 12 (a leap 4th month is 16).
 */
public class LunarCalculator {
    private static final long DAY_MS = 24L * 3600 * 1000;

    static {
        // time4j reads its loader once, when it is first used (see Time4jResourceLoader)
        if (System.getProperty("net.time4j.base.ResourceLoader") == null) {
            System.setProperty("net.time4j.base.ResourceLoader", "com.velviria.alg.lunar.Time4jResourceLoader");
        }
    }

    static ChineseCalendar toChinese(int year, int month, int day) {
        PlainDate date = PlainDate.of(year, month, day);
        long utcDays = PlainDate.axis().getCalendarSystem().transform(date);
        return ChineseCalendar.axis().getCalendarSystem().transform(utcDays);
    }

    static PlainDate toPlain(ChineseCalendar chinese) {
        return PlainDate.axis().getCalendarSystem().transform(ChineseCalendar.axis().getCalendarSystem().transform(chinese));
    }

    static Calendar toCalendar(PlainDate date) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(date.getYear(), date.getMonth() - 1, date.getDayOfMonth());
        return c;
    }

    public static Lunar solarToLunar(Calendar solar) {
        return Lunar.of(solar);
    }

    public static Lunar toLunar(Calendar solar) {
        return Lunar.of(solar);
    }

    public static Lunar getLunar(Calendar solar) {
        return Lunar.of(solar);
    }

    public static Lunar fromCalendar(Calendar solar) {
        return Lunar.of(solar);
    }

    /** The solar date of a lunar date; a month above 12 is the leap month (month - 12). */
    public static Calendar lundarToSolar(int lunarYear, int lunarMonth, int lunarDay) {
        EastAsianMonth month = lunarMonth > 12 ? EastAsianMonth.valueOf(lunarMonth - 12).withLeap() : EastAsianMonth.valueOf(lunarMonth);
        EastAsianYear year = EastAsianYear.forGregorian(lunarYear);
        return toCalendar(toPlain(ChineseCalendar.of(year, month, lunarDay)));
    }

    /** The leap month of a lunar year (1..12), or 0 when it has none. */
    public static int getLeapMonth(int lunarYear) {
        Optional<EastAsianMonth> leap = ChineseCalendar.of(EastAsianYear.forGregorian(lunarYear), EastAsianMonth.valueOf(1), 1).findLeapMonth();
        return leap.map(EastAsianMonth::getNumber).orElse(0);
    }

    /** Days of a lunar month (29 or 30); a month above 12 is the leap month. */
    public static int getMonthDays(int lunarYear, int lunarMonth) {
        EastAsianMonth month = lunarMonth > 12 ? EastAsianMonth.valueOf(lunarMonth - 12).withLeap() : EastAsianMonth.valueOf(lunarMonth);
        return ChineseCalendar.of(EastAsianYear.forGregorian(lunarYear), month, 1).lengthOfMonth();
    }

    public static int getLunarMonthDays(int lunarYear, int lunarMonth) {
        return getMonthDays(lunarYear, lunarMonth);
    }

    public static int daysInMonth(int lunarYear, int lunarMonth) {
        return getMonthDays(lunarYear, lunarMonth);
    }

    /** Whole days from the first date to the second (negative when the second is earlier). */
    public static long daysBetween(Calendar from, Calendar to) {
        return dayNumber(to) - dayNumber(from);
    }

    public static long calculate(Calendar from, Calendar to) {
        return daysBetween(from, to);
    }

    static long dayNumber(Calendar c) {
        PlainDate date = PlainDate.of(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        return PlainDate.axis().getCalendarSystem().transform(date);
    }

    private static final Map<Integer, long[]> TERM_DAYS = new ConcurrentHashMap<>();

    /** The date of solar term [index] (0 = 小寒 ... 23 = 冬至) of a Gregorian year. */
    static Calendar solarTermDate(int year, int index) {
        long[] days = TERM_DAYS.get(year);
        if (days == null) {
            days = new long[24];
            ChineseCalendar start = toChinese(year, 1, 1);
            for (int i = 0; i < 24; i++) {
                ChineseCalendar on = SolarTerm.values()[(i + 22) % 24].onOrAfter(start);
                days[i] = ChineseCalendar.axis().getCalendarSystem().transform(on);
            }
            TERM_DAYS.put(year, days);
        }
        return toCalendar(PlainDate.axis().getCalendarSystem().transform(days[index]));
    }
}
