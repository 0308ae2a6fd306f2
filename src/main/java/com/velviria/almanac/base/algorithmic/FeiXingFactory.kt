/*
 * The nine flying stars (九宫飞星, 紫白) of a year, month, day and hour. The centre star of a year
 * (from 立春) falls by one each year (2024 is 三碧); of a month it starts at 八白, 五黄 or 二黑 in the
 * 寅 month of a 子午卯酉, 辰戌丑未 or 寅申巳亥 year and falls by one each month; of a day it rises by
 * one a day from 一白 on the 甲子 day nearest the winter solstice (阳遁) and falls from 九紫 on the
 * 甲子 day nearest the summer solstice (阴遁); of an hour it starts at 一白/四绿/七赤 (阳遁) or
 * 九紫/六白/三碧 (阴遁) in the 子 hour of a 子午卯酉/辰戌丑未/寅申巳亥 day. From the centre the stars fly
 * through the palaces in the Lo Shu order, forward (顺飞), or backward in 阴遁 for days and hours.
 * A chart is laid out as the Lo Shu square with the south on top: SE S SW / E C W / NE N NW.
 */
package com.velviria.almanac.base.algorithmic

import android.content.Context
import com.velviria.alg.lunar.Lunar
import com.velviria.alg.lunar.LunarCalculator
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import java.util.Calendar

class FeiXingFactory private constructor() {

    companion object {
        private val INSTANCE = FeiXingFactory()

        /** Lo Shu palace number of each cell of the chart, row by row (4 9 2 / 3 5 7 / 8 1 6). */
        private val GRID_PALACES = intArrayOf(4, 9, 2, 3, 5, 7, 8, 1, 6)

        @JvmStatic
        fun getInstance(context: Context?): FeiXingFactory = INSTANCE
    }

    private fun wrap(star: Int): Int = ((star - 1) % 9 + 9) % 9 + 1

    /** The nine stars of a chart with [center] in the middle, cell by cell. */
    fun chart(center: Int, forward: Boolean): IntArray = IntArray(9) { cell ->
        val offset = GRID_PALACES[cell] - 5
        wrap(if (forward) center + offset else center - offset)
    }

    private fun day(calendar: Calendar): Calendar = Calendar.getInstance().apply {
        clear()
        set(calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH])
    }

    /** The year of the flying-star calendar: it starts at 立春. */
    private fun starYear(calendar: Calendar): Int {
        val year = calendar[Calendar.YEAR]
        return if (day(calendar).before(day(Lunar.getSolarTermCalendar(year, 2)))) year - 1 else year
    }

    fun yearStar(calendar: Calendar): Int = wrap(11 - Math.floorMod(starYear(calendar), 9))

    fun monthStar(calendar: Calendar): Int {
        val yearBranch = Math.floorMod(starYear(calendar) - 4, 12)
        val first = when (yearBranch % 3) {
            0 -> 8 // 子午卯酉
            1 -> 5 // 丑辰未戌
            else -> 2 // 寅巳申亥
        }
        val monthBranch = Math.floorMod(Lunar.of(calendar).cyclicalMonth, 12)
        return wrap(first - Math.floorMod(monthBranch - 2, 12))
    }

    /** The 甲子 day nearest to a solstice (index 23 is 冬至, 11 夏至 in the year's terms). */
    private fun jiaZiNear(year: Int, termIndex: Int): Calendar {
        val solstice = day(Lunar.getSolarTermCalendar(year, termIndex))
        val cyclical = Lunar.of(solstice).cyclicalDay
        // Days from the last 甲子 up to the solstice, 0..59; the nearer of it and the next one.
        val back = Math.floorMod(cyclical, 60)
        return (solstice.clone() as Calendar).apply {
            add(Calendar.DAY_OF_MONTH, if (back <= 30) -back else 60 - back)
        }
    }

    /** Start of the day's 遁 period and whether it is 阳遁. */
    private fun dun(calendar: Calendar): Pair<Calendar, Boolean> {
        val d = day(calendar)
        val year = d[Calendar.YEAR]
        val starts = listOf(
            jiaZiNear(year - 1, 11) to false,
            jiaZiNear(year - 1, 23) to true,
            jiaZiNear(year, 11) to false,
            jiaZiNear(year, 23) to true
        )
        return starts.last { !it.first.after(d) }
    }

    fun isYangDun(calendar: Calendar): Boolean = dun(calendar).second

    fun dayStar(calendar: Calendar): Int {
        val (start, yang) = dun(calendar)
        val days = LunarCalculator.daysBetween(start, day(calendar)).toInt()
        return if (yang) wrap(1 + days) else wrap(9 - days)
    }

    fun hourStar(calendar: Calendar): Int {
        val yang = isYangDun(calendar)
        val dayBranch = Math.floorMod(Lunar.of(calendar).cyclicalDay, 12)
        val hourBranch = Lunar.getLunarTime(calendar[Calendar.HOUR_OF_DAY]) % 12
        val first = when (dayBranch % 3) {
            0 -> if (yang) 1 else 9 // 子午卯酉
            1 -> if (yang) 4 else 6 // 丑辰未戌
            else -> if (yang) 7 else 3 // 寅巳申亥
        }
        return wrap(if (yang) first + hourBranch else first - hourBranch)
    }

    private fun digits(chart: IntArray): Int = chart.fold(0) { acc, star -> acc * 10 + star }

    /**
     * The year chart and the month chart of the day of [lunar], each written as one nine-digit
     * number (one digit a cell); the day chart is the day's AlmanacData.feixing.
     */
    fun getLunarNumbers(lunar: Lunar): IntArray {
        val calendar = lunar.solar
        return intArrayOf(digits(chart(yearStar(calendar), true)), digits(chart(monthStar(calendar), true)))
    }

    /** The hour chart of [calendar] in three rows; yinBackward lets 阴遁 charts fly backward. */
    fun getHourGong(calendar: Calendar, yinBackward: Boolean): List<List<Int>> {
        val forward = !yinBackward || isYangDun(calendar)
        return chart(hourStar(calendar), forward).toList().chunked(3)
    }

    /**
     * The centre stars of the year, month, day and hour of [data] as indexes (star - 1) into the
     * star descriptions; withHour false leaves the hour out.
     */
    fun getFeiXingYMDH(data: AlmanacData, withHour: Boolean): IntArray {
        val calendar = data.solar
        val stars = mutableListOf(yearStar(calendar), monthStar(calendar), dayStar(calendar))
        if (withHour) stars.add(hourStar(calendar))
        return stars.map { it - 1 }.toIntArray()
    }
}
