/*
 * Loads the stored almanac and calendar modes and the fixed lists of choices for the settings
 * page, and saves each new pick. loadData must run first: until then both lists hold no value and
 * both picked modes are the traditional defaults. Each picker call first updates the matching
 * field. It then writes the mode's cacheValue under the same key that loadData reads, and finally
 * broadcasts the mode.
 */
package com.velviria.almanac.settings.vm

import android.graphics.Color
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velviria.almanac.almanac.AlmanacMode
import com.velviria.almanac.almanac.parseModeOrDefault
import com.velviria.almanac.base.bean.setting.AlmanacModeData
import com.velviria.almanac.base.bean.setting.CalendarModeData
import com.velviria.almanac.broadcast.BroadcastManager
import com.velviria.almanac.calendar.CalendarMode
import com.velviria.almanac.calendar.CalendarModeParser
import com.velviria.almanac.settings.R
import storage.KeyValueStore

/**
 * The almanac and calendar display modes the settings page offers, and the ones in use. A pick is
 * stored under the keys the home screen reads ("ALMANAC_MODE", "CALENDAR_MODE") and broadcast, so
 * an open almanac or calendar tab switches at once.
 */
class ModeSettingVm : ViewModel() {

    /**
     * Set only by loadData, each time to a new fixed list, so an observer gets a whole list per
     * call.
     */
    val almanacModeList = MutableLiveData<List<AlmanacModeData>>()
    val calendarModeList = MutableLiveData<List<CalendarModeData>>()

    /**
     * Stays the traditional mode until loadData reads the stored value or a picker method replaces
     * it.
     */
    var pickerAlmanacMode: AlmanacMode = AlmanacMode.TraditionalMode
        private set
    var pickerCalendarMode: CalendarMode = CalendarMode.TraditionalMode
        private set

    fun loadData() {
        // How a missing or unknown stored string maps to a mode is left to parseModeOrDefault, and
        // to CalendarModeParser on the next line.
        pickerAlmanacMode = parseModeOrDefault(KeyValueStore.getString("ALMANAC_MODE"))
        pickerCalendarMode = CalendarModeParser.parse(KeyValueStore.getString("CALENDAR_MODE"))
        // The same colour goes into every entry of both lists.
        val textColor = Color.parseColor("#E04F4C")
        almanacModeList.value = listOf(
            AlmanacModeData(AlmanacMode.TraditionalMode, R.mipmap.almanac_mode_traditional_normal, textColor),
            AlmanacModeData(AlmanacMode.BigMode, R.mipmap.almanac_mode_big_normal, textColor),
            AlmanacModeData(AlmanacMode.DetailedMode, R.mipmap.almanac_mode_detailed_normal, textColor),
            AlmanacModeData(AlmanacMode.QuickMode, R.mipmap.almanac_mode_quick_normal, textColor)
        )
        calendarModeList.value = listOf(
            CalendarModeData(CalendarMode.TraditionalMode, R.mipmap.calendar_mode_traditional_normal, textColor),
            CalendarModeData(CalendarMode.LuckDayMode, R.mipmap.calendar_mode_luck_normal, textColor),
            CalendarModeData(CalendarMode.FestivalMode, R.mipmap.calendar_mode_festival_normal, textColor),
            CalendarModeData(CalendarMode.FastDayMode, R.mipmap.calendar_mode_fastday_normal, textColor),
            CalendarModeData(CalendarMode.DirectionMode, R.mipmap.calendar_mode_direction_normal, textColor),
            CalendarModeData(CalendarMode.WeatherMode, R.mipmap.calendar_mode_weather_normal, textColor)
        )
    }

    fun onAlmanacModePicker(item: AlmanacModeData) {
        pickerAlmanacMode = item.mode
        // Stores cacheValue, the form that loadData hands back to parseModeOrDefault on the next
        // load.
        KeyValueStore.putString("ALMANAC_MODE", item.mode.cacheValue)
        BroadcastManager.sendAlmanacMode(item.mode)
    }

    fun onCalendarModePicker(item: CalendarModeData) {
        pickerCalendarMode = item.mode
        // Same order as the almanac picker: field, then store, then broadcast.
        KeyValueStore.putString("CALENDAR_MODE", item.mode.cacheValue)
        BroadcastManager.sendCalendarMode(item.mode)
    }
}
