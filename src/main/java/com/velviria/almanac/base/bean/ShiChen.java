package com.velviria.almanac.base.bean;

import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData;

import java.util.Calendar;

/**
 * One of a day's twelve two-hour periods: the day's almanac with the hour's own pillar, 黄道 god,
 * clash and directions (AlmanacCalculator.getShiChenList makes them).
 */
public class ShiChen extends AlmanacData {
    /** The hour's branch, e.g. 子 (the cards add 時). */
    public String name = "";
    /** 吉 or 凶, by the hour's 黄道 god. */
    public String jixiong = "";
    /** Branch index of the hour (0 = 子, 23:00-00:59). */
    public int hourIndex;
    /** The period's clock hours, e.g. 23:00-00:59. */
    public String time = "";
    /** The period's animal, e.g. 鼠 for 子. */
    public String animal = "";
    /** The meridian organ at its peak in the period (子 胆, 丑 肝 ...). */
    public String organ = "";
    /** 1 for a 吉 period, 0 for 凶. */
    public int jixiongIndex;

    public String getName() {
        return name;
    }

    public String getJixiong() {
        return jixiong;
    }

    /** Whether the clock is in this period of this day now. */
    public boolean isCurrentHour() {
        Calendar now = Calendar.getInstance();
        int branch = ((now.get(Calendar.HOUR_OF_DAY) + 1) / 2) % 12;
        return isToday() && branch == hourIndex;
    }

    public boolean isToday() {
        Calendar now = Calendar.getInstance();
        return solar != null && now.get(Calendar.YEAR) == solar.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == solar.get(Calendar.DAY_OF_YEAR);
    }
}
