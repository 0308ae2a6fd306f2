package com.velviria.alg.huangli.core;

import java.util.Calendar;

/**
 * Almanac lookup tables. Directions are the indexes of the eight-direction names
 * (0 north, 1 north-east, 2 east, 3 south-east, 4 south, 5 south-west, 6 west, 7 north-west);
 * branches count from 0 (zi); a cyclical day counts from 0 (jia-zi), so its stem is
 * cyclicalDay % 10 and its branch cyclicalDay % 12.
 */
public class HuangLiFactory {

    /**
     * Per day stem: {wealth god, yang noble, yin noble, fortune god, joy god}.
     */
    public static final int[][] dayGanDirections = {
            {1, 5, 1, 3, 1}, // jia
            {1, 5, 0, 3, 7}, // yi
            {5, 6, 7, 2, 5}, // bing
            {5, 7, 6, 2, 4}, // ding
            {0, 1, 5, 0, 3}, // wu
            {0, 0, 5, 4, 1}, // ji
            {2, 1, 5, 5, 7}, // geng
            {2, 1, 4, 5, 5}, // xin
            {4, 2, 3, 7, 4}, // ren
            {4, 3, 2, 6, 3}, // gui
    };

    /** The same table under the names other callers use. */
    public static final int[][] dayStemDirections = dayGanDirections;
    public static final int[][] dayStemGods = dayGanDirections;

    /** Per cyclical day: the day's sha (evil) direction, by its branch (zi, chen, shen south; chou, si, you east; yin, wu, xu north; mao, wei, hai west). */
    public static final int[] dayDirections = new int[60];
    public static final int[] cyclicalDayDirections = dayDirections;

    /** Per cyclical day: the yang noble's direction, by its stem. */
    public static final int[] yangGuiRen = new int[60];

    /**
     * Per branch of the day (or month): the branch each of the twelve day officers (qinglong,
     * mingtang, tianxing, zhuque, jinkui, tiande, baihu, yutang, tianlao, xuanwu, siming, gouchen)
     * falls on. Qinglong starts at shen for zi/wu, xu for chou/wei, zi for yin/shen, yin for
     * mao/you, chen for chen/xu, wu for si/hai, and the others follow in order.
     */
    public static final int[][] zhiriTable = new int[12][12];

    /** Day 0 of the day pagers, 1 January 1901; their 73049 pages end on 31 December 2100. */
    public static final Calendar START_DATE = new java.util.GregorianCalendar(1901, Calendar.JANUARY, 1);
    public static final Calendar startDate = START_DATE;
    public static final long START_MILLIS = START_DATE.getTimeInMillis();
    public static final long startTimeMillis = START_MILLIS;

    static {
        int[] sha = {4, 2, 0, 6};
        for (int i = 0; i < 60; i++) {
            dayDirections[i] = sha[i % 12 % 4];
            yangGuiRen[i] = dayGanDirections[i % 10][1];
        }
        for (int b = 0; b < 12; b++) {
            int start = (2 * b + 8) % 12;
            for (int k = 0; k < 12; k++) {
                zhiriTable[b][k] = (start + k) % 12;
            }
        }
    }
}
