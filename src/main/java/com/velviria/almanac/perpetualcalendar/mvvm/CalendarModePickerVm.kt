/*
 * Keeps the chosen calendar mode and each filter's picked value as plain fields. The drawer
 * classes are inner classes, so they read that state each time a cell is drawn. Chip handlers
 * update a field and post onFilterOptionsSelected so the screen redraws. A mode change takes
 * effect only when getCalendarDecor is called again. Weather arrives through an asynchronous
 * callback into a date-keyed map, which WeatherDrawer and getWeatherData then look up, and
 * updateCityList must supply cities before any weather can load.
 */
package com.velviria.almanac.perpetualcalendar.mvvm

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.algorithmic.AlmanacCalculator
import com.velviria.almanac.base.algorithmic.modul.AlmanacDayData
import com.velviria.almanac.base.bean.DateImageResp
import com.velviria.almanac.calendar.CalendarMode
import com.velviria.almanac.calendar.DirectionOptions
import com.velviria.almanac.calendar.FestivalTypeOptions
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.modelnterface.module.almanac.data.ZeriType
import com.velviria.almanac.modelnterface.module.weather.bean.CityInfo
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherDaliy
import com.velviria.almanac.modelnterface.module.weather.bean.YesterdayDialy
import callback.WeatherCallback
import http.HttpError
import norrira.AlmanacModuleDrawer
import norrira.LunarDayDrawer
import service.ServiceLocator
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The calendar tab's display mode and the filter chips of the filterable modes: luck days (the
 * days whose "yi" list holds the picked matter), festivals (the picked festival groups), god
 * directions (the picked god's direction on each day) and weather (the picked city's forecast).
 * getCalendarDecor gives the month grid the drawer for the current mode and filter.
 */
class CalendarModePickerVm : ViewModel() {

    /**
     * Starts in the traditional mode, which falls to the else branch of getCalendarDecor and gets
     * the plain lunar-day drawer.
     */
    private var mode: CalendarMode = CalendarMode.TraditionalMode

    /**
     * Ids count from 1 in list order, so the first matter gets 1 and the tenth gets 10.
     */
    val luckDayFilterOptions: List<ZeriType> = LUCK_DAY_MATTERS.mapIndexed { index, name ->
        ZeriType(name, index + 1, true, false)
    }
    val festivalFilterOptions: List<FestivalTypeOptions> = FestivalTypeOptions.values().toList()
    val directionFilterOptions: List<DirectionOptions> = DirectionOptions.values().toList()
    var cityOptions: List<CityInfo> = emptyList()
        private set

    /**
     * Defaults to the first matter; onLuckDayPicker(null) clears it, and then every day falls back
     * to the lunar text.
     */
    private var luckDay: ZeriType? = luckDayFilterOptions.first()
    /**
     * Every festival group starts selected, and onFestivalChange never lets the set become empty.
     */
    private val festivals = FestivalTypeOptions.values().toMutableSet()
    private var direction: DirectionOptions = DirectionOptions.XiShen
    /**
     * Stays null until updateCityList or onCityPicker sets it; while null, loadWeather returns at
     * once.
     */
    var cityFilter: CityInfo? = null
        private set
    /**
     * Holds one city's forecast at a time, keyed by date text; each load response replaces the
     * whole map.
     */
    private val weatherByDate = HashMap<String, WeatherDaliy>()

    /** Posted after any chip changes, so the grid and the day card redraw. */
    val onFilterOptionsSelected = MutableLiveData<Any>()

    /** Day pictures of the shown month; none without a picture source. */
    val dateImageData = MutableLiveData<DateImageResp?>()

    /**
     * Only weather mode starts a load. Nothing is posted here, so the caller must fetch a new
     * drawer from getCalendarDecor itself.
     */
    fun onModePicker(mode: CalendarMode) {
        this.mode = mode
        if (mode == CalendarMode.WeatherMode) loadWeather()
    }

    /**
     * Matches by name, so a null type is never selected, and nothing is selected while luckDay is
     * null.
     */
    fun isLuckDaySelected(type: ZeriType?): Boolean = type != null && type.name == luckDay?.name

    fun onLuckDayPicker(type: ZeriType?) {
        luckDay = type
        onFilterOptionsSelected.value = type
    }

    fun isFestivalSelected(option: FestivalTypeOptions): Boolean = option in festivals

    /** Toggles a festival group; the last selected group stays selected. */
    fun onFestivalChange(option: FestivalTypeOptions) {
        if (option in festivals) {
            if (festivals.size > 1) festivals.remove(option)
        } else {
            festivals.add(option)
        }
        onFilterOptionsSelected.value = option
    }

    fun isDirectionSelected(option: DirectionOptions): Boolean = option == direction

    fun onDirectionPicker(option: DirectionOptions) {
        direction = option
        onFilterOptionsSelected.value = option
    }

    /**
     * Cities match by cityId, not by object identity.
     */
    fun isCitySelected(city: CityInfo?): Boolean = city != null && city.cityId == cityFilter?.cityId

    fun onCityPicker(city: CityInfo?) {
        cityFilter = city
        loadWeather()
        onFilterOptionsSelected.value = city
    }

    /**
     * Shows the saved cities as chips, keeping the picked one if it is still there (else the
     * first); returns the picked chip's position, or -1 when there is none.
     */
    fun updateCityList(adapter: BaseMultiTypeAdapter, cities: List<CityInfo>?): Int {
        // For cities [A, B]: if B is picked it stays and 1 is returned; if the picked city is
        // gone, A becomes the pick, its weather loads and 0 is returned; for null or empty input
        // the pick becomes null and -1 is returned.
        cityOptions = cities.orEmpty()
        if (cityFilter == null || cityOptions.none { it.cityId == cityFilter?.cityId }) {
            cityFilter = cityOptions.firstOrNull()
            loadWeather()
        }
        // The chips are refreshed only in weather mode, although the list and the pick update in
        // every mode.
        if (mode == CalendarMode.WeatherMode) adapter.resetNotify(cityOptions)
        return cityOptions.indexOfFirst { it.cityId == cityFilter?.cityId }
    }

    /** The picked city's forecast for this day, if the forecast reaches it. */
    fun getWeatherData(solar: Calendar?): WeatherDaliy? {
        // Formats the day with DATE_FORMAT, so it finds a forecast only if the forecast's date
        // text uses the same yyyy-MM-dd form.
        solar ?: return null
        return weatherByDate[DATE_FORMAT.format(solar.time)]
    }

    fun loadDateImage() {
        dateImageData.value = null
    }

    /**
     * The city is captured when the call is made; each callback first checks that it is still the
     * picked city, so a late reply for an earlier city is dropped.
     */
    private fun loadWeather() {
        val city = cityFilter ?: return
        ServiceLocator.getInstance().getWeatherService().loadWeatherByCity(city.city, null, object : WeatherCallback {
            override fun onSuccess(first: List<WeatherDaliy>?, dialy: YesterdayDialy?) {
                if (cityFilter?.cityId != city.cityId) return
                weatherByDate.clear()
                // Days with a null date are skipped, and a repeated date keeps the later entry.
                first?.forEach { day -> day.date?.let { weatherByDate[it] = day } }
                onFilterOptionsSelected.value = city
            }

            override fun onError(error: HttpError?) {
                if (cityFilter?.cityId != city.cityId) return
                // On error the old forecast is cleared anyway, so no other city's temperatures
                // stay on screen, and the post still triggers a redraw.
                weatherByDate.clear()
                onFilterOptionsSelected.value = city
            }
        })
    }

    /**
     * Each call builds a new drawer, but chip changes need no new one because the drawers read the
     * current fields while drawing.
     */
    fun getCalendarDecor(activity: FragmentActivity): AlmanacModuleDrawer {
        return when (mode) {
            CalendarMode.LuckDayMode -> LuckDayDrawer(activity)
            CalendarMode.FestivalMode -> FestivalDrawer()
            CalendarMode.DirectionMode -> DirectionDrawer(activity)
            CalendarMode.WeatherMode -> WeatherDrawer()
            else -> LunarDayDrawer()
        }
    }

    private fun almanacOf(context: Context, data: AlmanacDayData): AlmanacData {
        // clear() zeroes the time fields, so only the date reaches the calculator. data.month is
        // passed straight to Calendar.set, which counts months from 0.
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.set(data.year, data.month, data.day)
        return AlmanacCalculator.getAlmanacData(context, calendar)
    }

    /** Marks with "宜" the days whose yi list holds the picked matter. */
    private inner class LuckDayDrawer(private val context: Context) : AlmanacModuleDrawer() {
        override fun drawLunarDayText(canvas: Canvas, rect: Rect, centerX: Float, centerY: Float, paint: Paint, data: AlmanacDayData, scale: Boolean) {
            val matter = luckDay?.name
            // Splits the yi text on "#" and needs an exact element match, so a matter that only
            // appears as part of a longer entry does not count.
            val yi = almanacOf(context, data).yidata.split("#")
            if (matter != null && yi.contains(matter)) {
                // The paint is shared with the rest of the grid, so its color is saved and put
                // back after the marked text is drawn.
                val color = paint.color
                paint.color = Color.parseColor("#4EAEAA")
                canvas.drawText("宜$matter", centerX, centerY, paint)
                paint.color = color
            } else {
                super.drawLunarDayText(canvas, rect, centerX, centerY, paint, data, scale)
            }
        }
    }

    /** Names the day's first festival of a picked group in place of the lunar day. */
    private inner class FestivalDrawer : AlmanacModuleDrawer() {
        override fun drawLunarDayText(canvas: Canvas, rect: Rect, centerX: Float, centerY: Float, paint: Paint, data: AlmanacDayData, scale: Boolean) {
            // Takes the first festival with a non-empty name whose group is selected; type 0
            // belongs to GuoJi and any other type to ChuanTong.
            val festival = data.festivalList.firstOrNull { groupOf(it.festivalType) in festivals && !it.name.isNullOrEmpty() }
            val isJieQi = FestivalTypeOptions.JieQi in festivals && isSolarTerm(data.lunarDayStr)
            val isChuYiShiWu = FestivalTypeOptions.ChuYiShiWu in festivals && (data.lunarDayStr == "十五" || data.lunarDayStr?.endsWith("月") == true)
            if (festival != null || isJieQi || isChuYiShiWu) {
                val color = paint.color
                paint.color = Color.parseColor("#D35334")
                // A named festival wins; otherwise the day's own lunar text is drawn in the marked
                // color, for example a solar-term name when JieQi is selected.
                canvas.drawText(festival?.name ?: data.lunarDayStr ?: "", centerX, centerY, paint)
                paint.color = color
            } else {
                super.drawLunarDayText(canvas, rect, centerX, centerY, paint, data, scale)
            }
        }

        private fun groupOf(festivalType: Int): FestivalTypeOptions =
            if (festivalType == 0) FestivalTypeOptions.GuoJi else FestivalTypeOptions.ChuanTong
    }

    /** Writes the picked god's direction on each day. */
    private inner class DirectionDrawer(private val context: Context) : AlmanacModuleDrawer() {
        override fun drawLunarDayText(canvas: Canvas, rect: Rect, centerX: Float, centerY: Float, paint: Paint, data: AlmanacDayData, scale: Boolean) {
            val almanac = almanacOf(context, data)
            // This covers all four options, and this drawer never falls back to the lunar text: a
            // null direction draws an empty string.
            val text = when (direction) {
                DirectionOptions.XiShen -> almanac.xishenfwStr
                DirectionOptions.CaiShen -> almanac.caishenfwStr
                DirectionOptions.GuiShen -> almanac.guishenfwStr
                DirectionOptions.ShengMen -> almanac.shengmenfwStr
            }
            canvas.drawText(text ?: "", centerX, centerY, paint)
        }
    }

    /** Writes the picked city's temperatures on the forecast days. */
    private inner class WeatherDrawer : AlmanacModuleDrawer() {
        override fun drawLunarDayText(canvas: Canvas, rect: Rect, centerX: Float, centerY: Float, paint: Paint, data: AlmanacDayData, scale: Boolean) {
            // Builds the same yyyy-MM-dd key that getWeatherData uses. Months count from 0 here,
            // so month 0, day 7 gives "-01-07" after the year padded to four digits.
            val key = String.format(Locale.US, "%04d-%02d-%02d", data.year, data.month + 1, data.day)
            val weather = weatherByDate[key]
            if (weather != null) {
                canvas.drawText("${weather.low}~${weather.high}°", centerX, centerY, paint)
            } else {
                super.drawLunarDayText(canvas, rect, centerX, centerY, paint, data, scale)
            }
        }
    }

    /**
     * Matches only when the whole day text is one of the 24 names; text that merely contains a
     * name does not count.
     */
    private fun isSolarTerm(text: String?): Boolean = text != null && SOLAR_TERMS.contains(text)

    companion object {
        // Locale.US keeps the digits ASCII so the keys match the forecast dates.
        private val DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        /** The matters a luck-day chip can pick, as the almanac's yi list names them. */
        private val LUCK_DAY_MATTERS = listOf("嫁娶", "出行", "移徙", "入宅", "开市", "动土", "祭祀", "祈福", "求嗣", "安葬")

        private val SOLAR_TERMS = setOf(
            "立春", "雨水", "惊蛰", "春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至", "小暑", "大暑",
            "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至", "小寒", "大寒"
        )
    }
}
