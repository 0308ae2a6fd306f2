package com.velviria.alg.lunar;

import net.time4j.PlainDate;
import net.time4j.calendar.ChineseCalendar;
import net.time4j.calendar.SolarTerm;

import java.util.Calendar;

/**
 * One day in the solar and lunar calendars with its stems and branches. Cyclical values are
 * indexes into the sixty-day cycle (0 = 甲子): the year changes at the lunar new year, the month
 * at each 节 (from 立春, 寅 month), the day runs on, the hour follows the day. Solar terms are
 * numbered 0 = 小寒 ... 23 = 冬至; a leap month is numbered month + 12.
 */
public class Lunar implements java.io.Serializable {
    public static final String[] TIAN_GAN = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    public static final String[] DI_ZHI = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    public static final String[] ANIMALS = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};
    public static final String[] JIE_QI = {"小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至",
            "小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至"};
    public static final String[] LUNAR_MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    public static final String[] NA_YIN = {"海中金", "炉中火", "大林木", "路旁土", "剑锋金", "山头火", "涧下水", "城头土", "白蜡金", "杨柳木",
            "泉中水", "屋上土", "霹雳火", "松柏木", "长流水", "砂石金", "山下火", "平地木", "壁上土", "金箔金",
            "覆灯火", "天河水", "大驿土", "钗钏金", "桑柘木", "大溪水", "沙中土", "天上火", "石榴木", "大海水"};

    public Calendar solar;
    public int solarYear;
    /** Calendar.MONTH (0 = January). */
    public int solarMonth;
    public int solarDay;
    /** Calendar.DAY_OF_WEEK (1 = Sunday). */
    public int week;
    public int lunarYear;
    public int lunarMonth;
    public int lunarDay;
    public boolean isLeapMonth;
    public int cyclicalYear;
    public int cyclicalMonth;
    public int cyclicalDay;
    public int cyclicalTime;
    /** Index of the hour's branch (0 = 子). */
    public int lunarTime;
    /** Zodiac animal of the lunar year (0 = 鼠). */
    public int animal;
    /** The solar term that falls on this day, or -1. */
    public int jieqi = -1;

    /** Today, now. */
    public static Lunar getInstance() {
        return of(Calendar.getInstance());
    }

    public static Lunar of(Calendar solar) {
        Lunar lunar = new Lunar();
        lunar.fill(solar);
        return lunar;
    }

    protected void fill(Calendar date) {
        solar = (Calendar) date.clone();
        solarYear = date.get(Calendar.YEAR);
        solarMonth = date.get(Calendar.MONTH);
        solarDay = date.get(Calendar.DAY_OF_MONTH);
        week = date.get(Calendar.DAY_OF_WEEK);
        ChineseCalendar chinese = LunarCalculator.toChinese(solarYear, solarMonth + 1, solarDay);
        PlainDate plain = PlainDate.of(solarYear, solarMonth + 1, solarDay);
        PlainDate newYear = LunarCalculator.toPlain(ChineseCalendar.ofNewYear(solarYear));
        lunarYear = plain.isBefore(newYear) ? solarYear - 1 : solarYear;
        isLeapMonth = chinese.getMonth().isLeap();
        lunarMonth = chinese.getMonth().getNumber() + (isLeapMonth ? 12 : 0);
        lunarDay = chinese.getDayOfMonth();
        cyclicalYear = chinese.getYear().getNumber() - 1;
        animal = cyclicalYear % 12;
        cyclicalDay = chinese.getSexagesimalDay().getNumber() - 1;
        // the month follows the 节: 小寒 starts 丑 month, 立春 寅 month ...; its stem follows the year
        // counted from 立春
        int termIndex = (chinese.getSolarTerm().ordinal() + 2) % 24; // 0 = 小寒
        int monthBranch = ((termIndex / 2) + 1) % 12;
        int springYear = solarYear;
        if (solarMonth < 2) {
            Calendar lichun = LunarCalculator.solarTermDate(solarYear, 2);
            if (date.get(Calendar.DAY_OF_YEAR) < lichun.get(Calendar.DAY_OF_YEAR)) springYear = solarYear - 1;
        }
        int yearStem = ((springYear - 4) % 10 + 10) % 10;
        int monthStem = ((yearStem % 5) * 2 + 2 + (monthBranch - 2 + 12) % 12) % 10;
        cyclicalMonth = sexagenary(monthStem, monthBranch);
        lunarTime = getLunarTime(date.get(Calendar.HOUR_OF_DAY));
        cyclicalTime = getCyclicalTime(cyclicalDay, lunarTime);
        Calendar termDay = LunarCalculator.solarTermDate(solarYear, termIndex);
        jieqi = termDay.get(Calendar.DAY_OF_YEAR) == date.get(Calendar.DAY_OF_YEAR) && termDay.get(Calendar.YEAR) == solarYear ? termIndex : -1;
    }

    /** The sixty-cycle index of a stem and branch of the same parity. */
    static int sexagenary(int stem, int branch) {
        for (int i = 0; i < 60; i++) if (i % 10 == stem && i % 12 == branch) return i;
        return -1;
    }

    public static String getTianGanString(int index, Object provider) {
        return TIAN_GAN[((index % 10) + 10) % 10];
    }

    public static String getTianGanString(int index) {
        return getTianGanString(index, null);
    }

    public static String getDiZhiString(int index, Object provider) {
        return DI_ZHI[((index % 12) + 12) % 12];
    }

    public static String getDiZhiString(int index) {
        return getDiZhiString(index, null);
    }

    /** The stem and branch of a sixty-cycle index, e.g. 0 gives 甲子. */
    public static String getCyclicalString(int index, Object provider) {
        return getTianGanString(index, provider) + getDiZhiString(index, provider);
    }

    public static String getCyclicalString(int index) {
        return getCyclicalString(index, null);
    }

    public static String getAnimal(int index, Object provider) {
        return ANIMALS[((index % 12) + 12) % 12];
    }

    public static String getAnimal(int index) {
        return getAnimal(index, null);
    }

    /** The zodiac animal of a Gregorian year counted from its lunar new year (0 = 鼠). */
    public static int getAnimalIndex(int lunarYear) {
        return ((lunarYear - 4) % 12 + 12) % 12;
    }

    public static String getJieQiString(int index) {
        return index < 0 ? "" : JIE_QI[index % 24];
    }

    /** 正月 ... 腊月, with 闰 before a leap month (above 12). */
    public static String getLunarMonthString(int lunarMonth) {
        return lunarMonth > 12 ? "闰" + LUNAR_MONTHS[lunarMonth - 13] + "月" : LUNAR_MONTHS[lunarMonth - 1] + "月";
    }

    /** 初一 ... 三十. */
    public static String getLunarDay(int day) {
        String[] digits = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
        if (day == 10) return "初十";
        if (day == 20) return "二十";
        if (day == 30) return "三十";
        String[] tens = {"初", "十", "廿", "三"};
        return tens[day / 10] + digits[(day % 10) - 1];
    }

    /** The year's stem and branch, e.g. 2024 gives 甲辰. */
    public static String getLunarYearGanzhi(int lunarYear) {
        return getCyclicalString(((lunarYear - 4) % 60 + 60) % 60);
    }

    /** The year, month and day pillars of a computed date. */
    public static String getLunarYearGanzhi(Lunar lunar) {
        return getCyclicalString(lunar.cyclicalYear);
    }

    public static String getLunarMonthGanzhi(Lunar lunar) {
        return getCyclicalString(lunar.cyclicalMonth);
    }

    public static String getLunarDayGanzhi(Lunar lunar) {
        return getCyclicalString(lunar.cyclicalDay);
    }

    /** The date of solar term [index] (0 = 小寒 ... 23 = 冬至) in a Gregorian year. */
    public static Calendar getSolarTermCalendar(int year, int index) {
        return LunarCalculator.solarTermDate(year, index);
    }

    /** The branch index of an hour of the day: 23-0 is 子 (0), 1-2 丑 (1) ... */
    public static int getLunarTime(int hourOfDay) {
        return ((hourOfDay + 1) / 2) % 12;
    }

    /** The sixty-cycle index of hour [lunarTime] on a day of cycle index [cyclicalDay]. */
    public static int getCyclicalTime(int cyclicalDay, int lunarTime) {
        int stem = ((cyclicalDay % 10) % 5 * 2 + lunarTime) % 10;
        return sexagenary(stem, lunarTime);
    }

    /** 纳音五行 of a sixty-cycle index, e.g. 0 (甲子) gives 海中金. */
    public static String getNaYingWuXingFromCyclica(int cyclical, Object provider) {
        return NA_YIN[(((cyclical % 60) + 60) % 60) / 2];
    }

    public String getLunarMonthString() {
        return getLunarMonthString(lunarMonth);
    }

    public static String getLunarDayString(int lunarDay) {
        return getLunarDay(lunarDay);
    }

    public String getLunarDayString() {
        return getLunarDay(lunarDay);
    }

    public int getLunarYear() {
        return lunarYear;
    }

    public int getSolarYear() {
        return solarYear;
    }

    public int getSolarMonth() {
        return solarMonth;
    }

    public int getSolarDay() {
        return solarDay;
    }

    public int getLunarMonth() {
        return lunarMonth;
    }

    /** The lunar date of [lunar], e.g. 正月初一 (闰 before a leap month). */
    public static String getLunarDateString(android.content.Context context, Lunar lunar) {
        return (lunar.isLeapMonth && lunar.lunarMonth <= 12 ? "闰" : "") + getLunarMonthString(lunar.lunarMonth) + getLunarDay(lunar.lunarDay);
    }

    /** The double hour of [hourOfDay], e.g. 丑时; with [zaoWan] the 子 hour is told apart as 早子时 (0) or 晚子时 (23). */
    public static String getLunarTimeStringZaowan(android.content.Context context, int hourOfDay, boolean zaoWan) {
        int index = getLunarTime(hourOfDay);
        String prefix = zaoWan && index == 0 ? (hourOfDay == 23 ? "晚" : "早") : "";
        return prefix + DI_ZHI[index] + "时";
    }
}
