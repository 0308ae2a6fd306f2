package com.velviria.almanac.base.algorithmic;

import com.velviria.alg.lunar.Lunar;
import com.velviria.alg.lunar.LunarCalculator;
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The almanac of known dates: lunar dates, pillars, solar terms and the day's rules. */
public class AlmanacCalculatorTest {

    private static Calendar day(int year, int month, int day, int hour) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, hour, 0);
        return c;
    }

    @Test
    public void lunarNewYear2024() {
        AlmanacData data = AlmanacCalculator.getAlmanacData(null, day(2024, 2, 10, 12));
        assertEquals(2024, data.lunarYear);
        assertEquals(1, data.lunarMonth);
        assertEquals(1, data.lunarDay);
        assertEquals("正月初一", data.lunarDateStr);
        assertEquals("甲辰", data.cyclicalYearStr);
        assertEquals("龙", data.animalStr);
        assertEquals("丙寅", data.cyclicalMonthStr);
        assertEquals("甲辰", data.cyclicalDayStr);
        assertEquals("庚午", Lunar.getCyclicalString(data.cyclicalTime));
        // 2024 is a 三碧 year, its 寅 month 五黄: the centre (middle) digits of the nine-digit year and month charts
        int[] charts = AlmanacCalculator.getYearMonthNumbers(null, data.lunar);
        assertArrayEquals(new int[]{3, 5}, new int[]{charts[0] / 10000 % 10, charts[1] / 10000 % 10});
        // the eve is still the old year
        AlmanacData eve = AlmanacCalculator.getAlmanacData(null, day(2024, 2, 9, 12));
        assertEquals("癸卯", eve.cyclicalYearStr);
        assertEquals(12, eve.lunarMonth);
        assertEquals(30, eve.lunarDay);
    }

    @Test
    public void monthPillarChangesAtLichunNotNewYear() {
        assertEquals("乙丑", AlmanacCalculator.getAlmanacData(null, day(2024, 2, 3, 12)).cyclicalMonthStr);
        AlmanacData lichun = AlmanacCalculator.getAlmanacData(null, day(2024, 2, 4, 12));
        assertEquals("丙寅", lichun.cyclicalMonthStr);
        assertEquals("立春", lichun.jieQiStr);
        assertEquals(-1, AlmanacCalculator.getAlmanacData(null, day(2024, 2, 5, 12)).jieqi);
        // 1984 (甲子 year) began on 2 February, before 立春: still the 丑 month of 癸亥
        AlmanacData jiaZi = AlmanacCalculator.getAlmanacData(null, day(1984, 2, 2, 12));
        assertEquals("甲子", jiaZi.cyclicalYearStr);
        assertEquals("乙丑", jiaZi.cyclicalMonthStr);
        assertEquals("子", Lunar.getDiZhiString(Lunar.getAnimalIndex(1984)));
    }

    @Test
    public void solarTermsAndLeapMonths() {
        AlmanacData xiaZhi = AlmanacCalculator.getAlmanacData(null, day(2023, 6, 21, 8));
        assertEquals("夏至", xiaZhi.jieQiStr);
        assertEquals("戊午", xiaZhi.cyclicalMonthStr);
        assertEquals(6, xiaZhi.jieInMonth.get(Calendar.DAY_OF_MONTH));
        assertEquals(21, xiaZhi.qiInMonth.get(Calendar.DAY_OF_MONTH));
        assertEquals(5, xiaZhi.solarMonth);
        // the first pentad of 夏至 (term 11): index hou * 24 + term, as the details page reads the pentads of a term
        assertEquals(11, xiaZhi.wuhou);
        assertEquals("鹿角解", xiaZhi.wuhouStr);
        Calendar dongZhi = Lunar.getSolarTermCalendar(2024, 23);
        assertEquals(11, dongZhi.get(Calendar.MONTH));
        assertEquals(21, dongZhi.get(Calendar.DAY_OF_MONTH));
        // 2023 has a leap 2nd month of 29 days; its first day was 22 March
        assertEquals(2, LunarCalculator.getLeapMonth(2023));
        assertEquals(29, LunarCalculator.getMonthDays(2023, 14));
        Calendar leap = LunarCalculator.lundarToSolar(2023, 14, 1);
        assertEquals(2, leap.get(Calendar.MONTH));
        assertEquals(22, leap.get(Calendar.DAY_OF_MONTH));
        AlmanacData inLeap = AlmanacCalculator.getAlmanacData(null, day(2023, 3, 22, 8));
        assertEquals("闰二月初一", inLeap.lunarDateStr);
    }

    @Test
    public void dayRulesFollowTheDayPillar() {
        // 2024-01-01 is a 甲子 day in the 子 month (before 小寒)
        AlmanacData jiaZi = AlmanacCalculator.getAlmanacData(null, day(2024, 1, 1, 8));
        assertEquals("甲子", jiaZi.cyclicalDayStr);
        assertEquals("建", jiaZi.jianChuStr);
        assertEquals("冲马(戊午)煞南", jiaZi.animalcsnsStr);
        // 戊午 people (born 1978) are 46 in the lunar year 2023
        assertEquals(46, jiaZi.animalns);
        assertEquals("海中金", jiaZi.nayinwuxingStr);
        assertEquals("甲不开仓", jiaZi.pzGanLabel);
        assertEquals("子不问卜", jiaZi.pzZhiLabel);
        assertEquals("东北", jiaZi.xishenfwStr);
        // 子 month: 青龙 on 申 days, so a 子 day is 金匮, a 黄道 day
        assertTrue(jiaZi.huangdaoStr.startsWith("金匮"));
        assertTrue(jiaZi.isHuangDao);
        // its 黄道 hours are 子丑卯午申酉
        assertArrayEquals(new int[]{1, 1, 0, 1, 0, 0, 1, 0, 1, 1, 0, 0}, jiaZi.shichenxiongji);
        assertEquals("丙寅", AlmanacCalculator.getShiChenList(jiaZi).get(2).cyclicalTimeStr);
        AlmanacData next = AlmanacCalculator.getAlmanacData(null, day(2024, 1, 2, 8));
        assertEquals("乙丑", next.cyclicalDayStr);
        assertEquals("除", next.jianChuStr);
        assertEquals(60, LunarCalculator.daysBetween(day(2024, 1, 1, 0), day(2024, 3, 1, 0)));
        assertEquals("甲子", AlmanacCalculator.getAlmanacData(null, day(2024, 3, 1, 8)).cyclicalDayStr);
    }

    @Test
    public void shengMenTurnsWithTheDayAndTheDun() {
        // 阳遁 (after 冬至): 生门 at 艮 on a 甲子 day, one palace on clockwise the next day
        assertEquals("东北", AlmanacCalculator.getAlmanacData(null, day(2024, 1, 1, 8)).shengmenfwStr);
        assertEquals("正东", AlmanacCalculator.getAlmanacData(null, day(2024, 1, 2, 8)).shengmenfwStr);
        // 阴遁 (after 夏至): 2024-06-29 is 甲子 again; the next day it turns back to 坎
        assertEquals("东北", AlmanacCalculator.getAlmanacData(null, day(2024, 6, 29, 8)).shengmenfwStr);
        assertEquals("正北", AlmanacCalculator.getAlmanacData(null, day(2024, 6, 30, 8)).shengmenfwStr);
    }
}
