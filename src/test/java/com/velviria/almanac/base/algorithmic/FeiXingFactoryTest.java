package com.velviria.almanac.base.algorithmic;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The flying-star rules of the feixing page: centre stars and the flight through the palaces. */
public class FeiXingFactoryTest {

    private static Calendar day(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, 12, 0);
        return c;
    }

    @Test
    public void centreStarsOfYearAndMonth() {
        FeiXingFactory f = FeiXingFactory.getInstance(null);
        assertEquals(3, f.yearStar(day(2024, 6, 1)));
        // before 立春 the star is still last year's
        assertEquals(3, f.yearStar(day(2025, 1, 20)));
        assertEquals(2, f.yearStar(day(2025, 3, 1)));
        // a 辰 year starts its 寅 month at 五黄, and the next month is 四绿
        assertEquals(5, f.monthStar(day(2024, 2, 20)));
        assertEquals(4, f.monthStar(day(2024, 3, 20)));
    }

    @Test
    public void earlyJanuaryBeforeTheWinterJiaZiIsStillYinDun() {
        FeiXingFactory f = FeiXingFactory.getInstance(null);
        // the 甲子 nearest the 2022 winter solstice is 2023-01-06; the days before it still count
        // down from 九紫 from the 甲子 of 2022-07-10, 177 days earlier
        assertFalse(f.isYangDun(day(2023, 1, 3)));
        assertEquals(3, f.dayStar(day(2023, 1, 3)));
    }

    @Test
    public void starsFlyThroughTheLoShuPalaces() {
        FeiXingFactory f = FeiXingFactory.getInstance(null);
        assertArrayEquals(new int[]{4, 9, 2, 3, 5, 7, 8, 1, 6}, f.chart(5, true));
        assertArrayEquals(new int[]{9, 5, 7, 8, 1, 3, 4, 6, 2}, f.chart(1, true));
        assertArrayEquals(new int[]{6, 1, 8, 7, 5, 3, 2, 9, 4}, f.chart(5, false));
    }
}
