package com.velviria.alg.huangli.core;

import com.velviria.alg.lunar.Lunar;

import java.util.Calendar;

/** A day of the almanac: its dates, day pillar, 飞星 grid and holiday marks. */
public class HuangLi {
    public Calendar solar;
    public Lunar lunar;
    public int cyclicalDay;
    /** 九宫飞星 of year, month, day (rows of the 3x3 grid, star numbers 1..9), or null. */
    public int[][] feixing;
    public boolean isHoliday;
    public boolean isTiaoXiu;
    public boolean isPublicHoliday;
}
