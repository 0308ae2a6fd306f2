/*
 * Builds the fixed, ordered list of modes the picker shows, pairing each mode with a selector
 * drawable of a normal and a selected image. The list order is the order the tiles appear in. The
 * drawables come from a state selector, so the tile's selected flag alone decides which image is
 * drawn. HorseMode has no images of its own and shares the traditional pair.
 */
package com.velviria.almanac.perpetualcalendar.dialog

import com.velviria.almanac.calendar.CalendarMode
import com.velviria.almanac.expansion.ToastUtils
import com.velviria.almanac.perpetualcalendar.R

object CalendarModeList {
    /**
     * Each call builds a new list and new drawables, so tiles never share drawable state with an
     * earlier call. The same mode appearing twice would mark both tiles as selected, because the
     * dialog compares by mode.
     */
    fun getModes(): List<ModeData> {
        return listOf(
            // 宜忌
            ModeData(
                CalendarMode.LuckDayMode,
                ToastUtils.selectorDrawable(
                    R.mipmap.calendar_mode_luck_normal,
                    R.mipmap.calendar_mode_luck_selected
                )
            ),
            // 节日
            ModeData(
                CalendarMode.FestivalMode,
                ToastUtils.selectorDrawable(
                    R.mipmap.calendar_mode_festival_normal,
                    R.mipmap.calendar_mode_festival_selected
                )
            ),
            ModeData(
                CalendarMode.FastDayMode,
                ToastUtils.selectorDrawable(
                    R.mipmap.calendar_mode_fastday_normal,
                    R.mipmap.calendar_mode_fastday_selected
                )
            ),
            // 方位
            ModeData(
                CalendarMode.DirectionMode,
                ToastUtils.selectorDrawable(
                    R.mipmap.calendar_mode_direction_normal,
                    R.mipmap.calendar_mode_direction_selected
                )
            ),
            // 天气
            ModeData(
                CalendarMode.WeatherMode,
                ToastUtils.selectorDrawable(
                    R.mipmap.calendar_mode_weather_normal,
                    R.mipmap.calendar_mode_weather_selected
                )
            ),
            ModeData(
                CalendarMode.TraditionalMode,
                ToastUtils.selectorDrawable(
                    R.mipmap.calendar_mode_traditional_normal,
                    R.mipmap.calendar_mode_traditional_selected
                )
            ),
            // HorseMode reuses the traditional mode images
            ModeData(
                CalendarMode.HorseMode,
                ToastUtils.selectorDrawable(
                    R.mipmap.calendar_mode_traditional_normal,
                    R.mipmap.calendar_mode_traditional_selected
                )
            )
        )
    }
}
