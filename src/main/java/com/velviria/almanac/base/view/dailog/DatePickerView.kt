/*
 * Each wheel's item count and labels come from lambdas that read the live year and dateType, so
 * notifying an adapter is enough to relabel its wheel. A year change refreshes the months, which
 * refreshes the days; a month change refreshes the days, and each refresh pulls the day back
 * inside the new length. The getters turn wheel positions back into values, the year offset by
 * minYear.
 */
package com.velviria.almanac.base.view.dailog

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.velviria.alg.lunar.Lunar
import com.velviria.alg.lunar.LunarCalculator
import oms.mmc.widget.wheel.BaseWheelTextAdapter
import oms.mmc.widget.wheel.WheelView
import java.util.Calendar

/**
 * Year, month, day, hour and minute wheels, read as a solar date (dateType 1) or a lunar one
 * (dateType 2). In lunar mode a year with a leap month has 13 month entries, the leap month right
 * after its base month (as buildCalendar reads them). Switching the type converts the shown date.
 */
class DatePickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val yearWheel = WheelView(context)
    private val monthWheel = WheelView(context)
    private val dayWheel = WheelView(context)
    private val hourWheel = WheelView(context)
    private val minuteWheel = WheelView(context)

    /** The options the dialog was opened with; kept for the caller. */
    var dateOpts: Long = 0L
        private set

    var dateType: Int = 1
        /**
         * JvmName keeps this setter from clashing on the JVM with the explicit setDateType
         * function below.
         */
        @JvmName("applyDateType") set(value) {
            if (value == field) return
            // The date is read under the old type before field changes, because the wheel
            // positions only mean something in the type they were set in.
            val solar = buildCalendar(field, year, monthOfYear, dayOfMonth, hourOfDay, minute, null)
            field = value
            if (solar != null) {
                setSolar(solar)
            } else {
                refreshMonths()
            }
        }

    val year: Int get() = minYear + yearWheel.currentItem
    val monthOfYear: Int get() = monthWheel.currentItem + 1
    val dayOfMonth: Int get() = dayWheel.currentItem + 1
    val hourOfDay: Int get() = hourWheel.currentItem
    val minute: Int get() = minuteWheel.currentItem

    init {
        orientation = HORIZONTAL
        yearWheel.viewAdapter = TextAdapter(context, { MAX_YEAR - minYear + 1 }) { (minYear + it).toString() }
        monthWheel.viewAdapter = TextAdapter(context, { monthCount() }) { monthText(it) }
        dayWheel.viewAdapter = TextAdapter(context, { dayCount() }) { dayText(it) }
        hourWheel.viewAdapter = TextAdapter(context, { 24 }) { String.format("%02d", it) }
        minuteWheel.viewAdapter = TextAdapter(context, { 60 }) { String.format("%02d", it) }
        for (wheel in listOf(yearWheel, monthWheel, dayWheel, hourWheel, minuteWheel)) {
            addView(wheel, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        yearWheel.addChangingListener { _, _, _ -> refreshMonths() }
        monthWheel.addChangingListener { _, _, _ -> refreshDays() }
        val now = Calendar.getInstance()
        setDateTime(now[Calendar.YEAR], now[Calendar.MONTH] + 1, now[Calendar.DATE], now[Calendar.HOUR_OF_DAY], now[Calendar.MINUTE])
    }

    fun setDateType(type: Int) {
        dateType = type
    }

    fun setDateOpts(opts: Long) {
        dateOpts = opts
    }

    /** The date in the current type; month counts from 1 (in lunar mode, a picker month entry). */
    fun setDateTime(year: Int, month: Int, day: Int, hour: Int, minute: Int) {
        // The year is clamped, while month and day are taken as given; month is set only after
        // refreshMonths and day only after refreshDays, so each lands in a list already sized for
        // the new year and month.
        yearWheel.currentItem = year.coerceIn(minYear, MAX_YEAR) - minYear
        refreshMonths()
        monthWheel.currentItem = month - 1
        refreshDays()
        dayWheel.currentItem = day - 1
        hourWheel.currentItem = hour
        minuteWheel.currentItem = minute
    }

    private fun setSolar(solar: Calendar) {
        val h = hourOfDay
        val m = minute
        if (dateType == 2) {
            val lunar: Lunar = LunarCalculator.solarToLunar(solar)
            val leap = LunarCalculator.getLeapMonth(lunar.lunarYear)
            // Lunar month to picker entry: with a leap 4th month, months 1 to 4 are entries 1 to
            // 4, the leap 4th is entry 5, and months 5 to 12 shift to entries 6 to 13.
            val entry = when {
                lunar.isLeapMonth -> leap + 1
                leap in 1 until lunar.lunarMonth -> lunar.lunarMonth + 1
                else -> lunar.lunarMonth
            }
            setDateTime(lunar.lunarYear, entry, lunar.lunarDay, h, m)
        } else {
            setDateTime(solar[Calendar.YEAR], solar[Calendar.MONTH] + 1, solar[Calendar.DATE], h, m)
        }
    }

    private fun leapMonth(): Int = if (dateType == 2) LunarCalculator.getLeapMonth(year) else 0

    private fun monthCount(): Int = if (leapMonth() > 0) 13 else 12

    private fun monthText(index: Int): String {
        if (dateType != 2) return (index + 1).toString()
        val leap = leapMonth()
        return when {
            // The index is 0-based: with leap 4, index 4 is the leap month labelled from month 4's
            // name, index 5 is the 5th month, and below the leap each index names its own month.
            leap > 0 && index == leap -> "闰" + Lunar.LUNAR_MONTHS[leap - 1] + "月"
            leap > 0 && index > leap -> Lunar.LUNAR_MONTHS[index - 1] + "月"
            else -> Lunar.LUNAR_MONTHS[index] + "月"
        }
    }

    private fun dayCount(): Int {
        if (dateType != 2) {
            val c = Calendar.getInstance()
            c.clear()
            // Day 1 with cleared fields gives the month's real length, e.g. 29 for February of a
            // leap year.
            c.set(year, monthOfYear - 1, 1)
            return c.getActualMaximum(Calendar.DAY_OF_MONTH)
        }
        val leap = leapMonth()
        val entry = monthOfYear
        val month = when {
            // Back from entry to LunarCalculator's month numbering, where the leap month is leap +
            // 12: with leap 4, entry 5 asks for month 16 and entry 6 for month 5.
            leap > 0 && entry == leap + 1 -> leap + 12
            leap > 0 && entry > leap + 1 -> entry - 1
            else -> entry
        }
        return LunarCalculator.getMonthDays(year, month)
    }

    private fun dayText(index: Int): String = (index + 1).toString()

    private fun refreshMonths() {
        monthWheel.viewAdapter?.notifyDataChangedEvent()
        monthWheel.currentItem = monthWheel.currentItem
        refreshDays()
    }

    private fun refreshDays() {
        dayWheel.viewAdapter?.notifyDataChangedEvent()
        // Keeps the day inside the new count, e.g. day 31 becomes 30 on moving to a 30-day month.
        dayWheel.currentItem = dayWheel.currentItem.coerceAtMost(dayCount() - 1)
    }

    private class TextAdapter(context: Context, val count: () -> Int, val text: (Int) -> String) : BaseWheelTextAdapter(context) {
        override fun getItemsCount(): Int = count()
        /**
         * Positions outside the current count get no text, since the count can shrink from 13 to
         * 12 months or from 31 to 28 days.
         */
        override fun getItemText(index: Int): CharSequence? = if (index in 0 until count()) text(index) else null
    }

    companion object {
        /** The earliest selectable year; the Application sets it at start, before any picker is built. */
        @JvmStatic
        var minYear = 1901
        const val MAX_YEAR = 2100
    }
}
