/*
 * The display modes of the calendar tab: the traditional month grid, the "horse" day page (some
 * channels), and the filter modes that mark the grid by luck day, festival, fast day, god
 * direction or weather. cacheValue is what the settings store keeps; CalendarModeParser and
 * findCalendarMode map it back. The fast-day, direction and weather modes need VIP.
 */
package com.velviria.almanac.calendar

import java.io.Serializable

sealed class CalendarMode(val cacheValue: String, private val vip: Boolean) : Serializable {

    data object TraditionalMode : CalendarMode("traditional", false)

    data object HorseMode : CalendarMode("horse", false)

    data object LuckDayMode : CalendarMode("luck_day", false)

    data object FestivalMode : CalendarMode("festival", false)

    data object FastDayMode : CalendarMode("fast_day", true)

    data object DirectionMode : CalendarMode("direction", true)

    data object WeatherMode : CalendarMode("weather", true)

    fun isVip(): Boolean = vip

    companion object {
        val modes: List<CalendarMode>
            get() = listOf(TraditionalMode, HorseMode, LuckDayMode, FestivalMode, FastDayMode, DirectionMode, WeatherMode)
    }
}

/** The mode stored as this value, or null when none is. */
fun String?.findCalendarMode(): CalendarMode? = CalendarMode.modes.firstOrNull { it.cacheValue == this }

object CalendarModeParser {
    /** The mode stored as this value; TraditionalMode when none is. */
    @JvmStatic
    fun parse(value: String?): CalendarMode = value.findCalendarMode() ?: CalendarMode.TraditionalMode
}
