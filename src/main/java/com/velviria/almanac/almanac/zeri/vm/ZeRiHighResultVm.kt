/*
 * Finds the days in a date range that suit, or are to be avoided for, a chosen matter, and
 * publishes them for a result list and a month calendar. findLuckDay stores the range and filters
 * and builds the month pages. In the background it then either queries a remote service for one yi
 * choice or walks each day through AlmanacCalculator. Either way it applies zodiac-clash,
 * lucky-hour and holiday filters and stretches the work to at least 1200 ms. The kept days go into
 * resultItem, which isLuckDay, updatePreviewObserver and onCalendarClick read, while
 * pickerCalendar narrows the preview to one selected day. findLuckDay must run before
 * isInRangeDate, which reads the lateinit range calendars, and ad blocks load once at
 * construction.
 */
package com.velviria.almanac.almanac.zeri.vm

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.google.gson.reflect.TypeToken
import com.talvavan.pay.model.RecordModel
import com.lzy.okgo.model.HttpParams
import com.velviria.alg.lunar.Lunar
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.zeri.bean.ResultData
import com.velviria.almanac.almanac.zeri.bean.ZeriResult
import com.velviria.almanac.almanac.zeri.dialog.ZeRiOptionDialog
import com.velviria.almanac.base.algorithmic.AlmanacCalculator
import com.velviria.almanac.base.algorithmic.modul.CalendarDay
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.coroutine.other.observe
import com.velviria.almanac.coroutine.other.onCheckSuccess
import com.velviria.almanac.expansion.clearTime
import com.velviria.almanac.expansion.equalsIgnoringSimplified
import com.velviria.almanac.expansion.containsIgnoringSimplified
import com.velviria.almanac.expansion.getStringArray
import com.velviria.almanac.expansion.setEndOfDay
import com.velviria.almanac.expansion.showToast
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.modelnterface.module.almanac.data.ZeriType
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.utils.Utils
import com.velviria.almanac.util.res.ResourceUtils

import java.util.Calendar
import java.util.concurrent.CancellationException

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.min

import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine

import calendar.CalendarUtils
import oms.mmc.repository.dto.model.AdBlockModel
import http.HttpRequestHub
import convert.JsonConverter
import collect.CollectManager
import score.ScoreCalculator
import checker.ZeriJiChecker

/**
 * Filter fields are shared state: findLuckDay overwrites them, and the private filter helpers read
 * them while the background work runs.
 */
class ZeRiHighResultVm : LoadingViewModel() {
    /**
     * Holds a mix of one header String followed by ResultData.Item values, or an empty list when
     * nothing matched.
     */
    val itemsObserver = MutableLiveData<List<Any>>()

    /**
     * loadNativeData reads index 46 of this array for choice id 47, so the array must have at
     * least 47 entries.
     */
    private val yijiLabels by lazy { getStringArray(R.array.almanac_yiji_list) }
    /**
     * Set only by findLuckDay, and kept in the caller's order; isInRangeDate throws if called
     * before any search.
     */
    private lateinit var startCalendar: Calendar
    private lateinit var endCalendar: Calendar

    // 为空时不过滤
    private var holidayFilters: List<HolidayFilter>? = null
    private var zodiacFilters: List<String>? = null
    private var luckHourFilters: List<String>? = null
    /**
     * Each record's birthday must start with a four-digit year for hasClashZodiac to use it.
     */
    private var recordsFilters: List<RecordModel>? = null

    /**
     * Returns true when clashIndex equals the zodiac index of any record's birth year or names any
     * selected zodiac. runCatching skips records with an unparsable birthday and indexes outside
     * zodiacNames instead of failing. Because forEach and runCatching are inline, the return
     * inside them leaves this method directly.
     */
    private fun hasClashZodiac(clashIndex: Int): Boolean {
        recordsFilters?.forEach {
            runCatching {
                // Takes the first four characters of the birthday as the year and converts that
                // year to a zodiac index for comparison.
                val birthdayIndex = Lunar.getAnimalIndex(it.birthday.substring(0, 4).toInt())
                if (clashIndex == birthdayIndex) return true
            }
        }
        zodiacFilters?.forEach {
            runCatching {
                if (it.equalsIgnoringSimplified(ZeRiOptionDialog.zodiacNames[clashIndex])) return true
            }
        }
        return false
    }

    val monthPageList = MutableLiveData<List<MonthData>>()

    val monthData = MutableLiveData<MonthData>()

    private val resultItem = mutableListOf<ResultData.Item>()

    /**
     * True means the day passes: either no hour filter is set, or some hour marked 1 in
     * shichenxiongji has its name among the filters. Callers negate the result, so the hour index
     * must line up with luckHourNames.
     */
    private fun hasFilterLuckTime(calendarData: AlmanacData): Boolean {
        if (luckHourFilters.isNullOrEmpty()) {
            return true
        }
        calendarData.shichenxiongji.forEachIndexed { index, luckFlag ->
            if (luckFlag == 1) {
                luckHourFilters!!.forEach {
                    runCatching {
                        if (it.equalsIgnoringSimplified(ZeRiOptionDialog.luckHourNames[index]))
                            return true
                    }
                }
            }
        }
        return false
    }

    /**
     * True means the day passes the holiday filter; one matching filter is enough. week 7 counts
     * as Saturday and week 1 as Sunday, as in Calendar.DAY_OF_WEEK.
     */
    private fun isFilterHoliday(data: AlmanacData): Boolean {
        if (holidayFilters.isNullOrEmpty()) {
            return true
        }
        holidayFilters!!.forEach {
            if (it == HolidayFilter.Saturday && data.week == 7) {
                return true
            }
            if (it == HolidayFilter.Sunday && data.week == 1) {
                return true
            }
            if (it == HolidayFilter.Weekend && (data.week == 1 || data.week == 7)) {
                return true;
            }

            if (it == HolidayFilter.PublicHoliday && data.isPublicHoliday) {
                return true;
            }
        }
        return false
    }

    val resultButtonObserver = MutableLiveData<AdBlockModel>()
    val pageListObserver = MutableLiveData<List<AdBlockModel>>()

    init {
        loadPageData()
    }

    /**
     * With cop false the list is copied unchanged, with no filtering and no timeInMillis set. With
     * cop true each item gets its almanac data and is dropped if the day's zodiac matches the male
     * or female birth-year zodiac. The same clash, hour and holiday filters as loadNativeData then
     * apply. zeriType is set on every input item, including dropped ones.
     */
    private fun marryResultFilter(
        choice: ZeriType,
        cop: Boolean,
        list: List<ResultData.Item>?,
        maleCalendar: Calendar,
        femaleCalendar: Calendar
    ): List<ResultData.Item> {
        val result = ArrayList<ResultData.Item>()
        if (!cop) {
            if (list != null) {
                result.addAll(list)
            }
        } else {
            list?.forEach {
                it.zeriType = choice

                val calendar = Calendar.getInstance()
                calendar.clear()
                // Item months are 1-based strings, so "3" becomes Calendar month 2.
                calendar.set(it.year.toInt(), it.month.toInt() - 1, it.day.toInt())
                calendar.setEndOfDay()
                val calendarData =
                    AlmanacCalculator.getAlmanacData(Utils.getApplication(), calendar)

                if (calendarData.animalzc != Lunar.getAnimalIndex(maleCalendar.get(Calendar.YEAR))
                    && calendarData.animalzc != Lunar.getAnimalIndex(femaleCalendar.get(Calendar.YEAR))
                ) {
                    val hasAnimal = hasClashZodiac(calendarData.animalzc)
                    val hasLuckTime = !hasFilterLuckTime(calendarData)
                    val ysSaturday = !isFilterHoliday(calendarData)
                    if (!hasAnimal && !hasLuckTime && !ysSaturday) {
                        // isLuckDay and updatePreviewObserver match days by this value, so kept
                        // items must carry it.
                        it.timeInMillis = calendar.timeInMillis
                        result.add(it)
                    }
                }


            }
        }
        return result
    }

    /**
     * An empty result publishes an empty list with no header. Otherwise the header goes first,
     * followed by all items, or only the item on the picked day. If the picked day has no item,
     * only the header is published.
     */
    private fun updatePreviewObserver() {
        val data = mutableListOf<Any>()
        if (resultItem.isEmpty()) {
            itemsObserver.value = data
            return
        }
        data.add("月历视图")
        if (pickerCalendar == null) {
            data.addAll(resultItem)
            itemsObserver.value = data
            return
        }

        for (item in resultItem) {
            val timeInMillis = item.timeInMillis
            if (CalendarUtils.isSameDay(
                    timeInMillis,
                    pickerCalendar!!.timeInMillis
                )
            ) {
                data.add(item)
                break
            }
        }
        itemsObserver.value = data
    }


    /**
     * Shows the already-collected toast without storing anything again when isColled is true.
     */
    fun dateCollected(isColled: Boolean, data: ResultData.Item, type: ZeriType) {
        if (isColled) {
            showToast(R.string.alc_zeri_result_collect_success_text_already)
            return
        }
        CollectManager.getInstance(Utils.getApplication())
            .collect(data, type)
        showToast(R.string.alc_zeri_result_collect_success_text)
    }

    fun findLuckDay(
        zeriType: ZeriType,
        maleCalendar: Calendar,
        femaleCalendar: Calendar,
        startCalendar: Calendar,
        endCalendar: Calendar,
        holidayFilters: List<HolidayFilter>? = null,
        zodiacFilters: List<String>? = null,
        luckHourFilters: List<String>? = null,
        recordsFilters: List<RecordModel>? = null
    ) {
        // The originals are stored as given so that isInRangeDate can order them again later.
        this.startCalendar = startCalendar
        this.endCalendar = endCalendar
        this.holidayFilters = holidayFilters
        this.zodiacFilters = zodiacFilters
        this.luckHourFilters = luckHourFilters
        this.recordsFilters = recordsFilters
        // Swaps the range if it is reversed. The fresh copies also mean loadNativeData can advance
        // start without touching the caller's calendars.
        val start = Calendar.getInstance()
        start.timeInMillis = minOf(startCalendar.timeInMillis, endCalendar.timeInMillis)
        val end = Calendar.getInstance()
        end.timeInMillis = maxOf(startCalendar.timeInMillis, endCalendar.timeInMillis)

        // Month pages are built on the main thread before the search starts, so the calendar can
        // show while results load.
        monthPageList.value = getMonthPageList(start, end)
        doUILaunch {
            doIOResult {
                val time = System.currentTimeMillis()
                // id 为 13 的宜事通过网络接口查询
                val result = if (zeriType.isYi && zeriType.id == 13) {
                    val choiceName = zeriType.name
                    val queryId = zeriType.id
                    val params = HttpParams()
                    params.put("choice", choiceName)
                    params.put("choice_id", queryId)
                    // The remote query takes all times as epoch seconds.
                    params.put("start", start.timeInMillis / 1000)
                    params.put("end", end.timeInMillis / 1000)
                    params.put("male", maleCalendar.timeInMillis / 1000)
                    params.put("female", femaleCalendar.timeInMillis / 1000)
                    params.put("page", 1)
                    params.put("limit", 1000)
                    val request = HttpRequestHub.get<ZeriResult>(
                        "${ApiClient.apiUrl}/api/v3/choice.json"
                    )
                    // execute() blocks inside the suspend block, which runs within doIOResult. A
                    // null or unsuccessful response resumes with its exception, or with
                    // UnknownError if there is none.
                    val body = suspendCancellableCoroutine<ZeriResult> { continuation ->
                        val type = object : TypeToken<ZeriResult>() {}.type
                        request.params(params)
                        request.converter(JsonConverter<ZeriResult>(type))
                        val response = request.adapt().execute()
                        if (response != null && response.isSuccessful) {
                            continuation.resume(response.body())
                        } else {
                            continuation.resumeWithException(response?.exception ?: UnknownError())
                        }
                    }
                    // cop is zeriType.isYi, which is true on this branch, so the remote days
                    // always go through the filters.
                    marryResultFilter(zeriType, zeriType.isYi, body.dates?.list, maleCalendar, femaleCalendar)
                } else {
                    loadNativeData(zeriType, start, end)
                }
                // 保证总耗时不少于 1200 毫秒
                val cost = System.currentTimeMillis() - time
                // A 300 ms search gives a 900 ms delay, and a 1500 ms search gives -300, which
                // coerces to 0.
                val delayTime = 1200 - cost.coerceAtLeast(0)
                delay(delayTime.coerceAtLeast(0))
                result
            }
                .onCheckSuccess { result ->
                    resultItem.clear()
                    // Replaces the old result in full, so days from a previous search disappear
                    // before the preview and calendar refresh.
                    resultItem.addAll(result)
                    updatePreviewObserver()
                    pullSuccess(true, false, false)
                }
                ?.observe(pullErrorConsumer())

        }

    }

    /**
     * null means no day is selected; onCalendarClick toggles it and updatePreviewObserver reads
     * it.
     */
    private var pickerCalendar: Calendar? = null
    fun isCalendarPicker(day: CalendarDay): Boolean {
        if (pickerCalendar == null) return false
        return CalendarUtils.isSameDay(pickerCalendar!!, day.date)
    }

    /**
     * Compares midnight of the earlier bound with the day's end, then the day with the later
     * bound's end. A day at any hour of the start or end date therefore counts as inside the
     * range. setEndOfDay changes time in place, so the second comparison also uses the end of the
     * day.
     */
    fun isInRangeDate(day: CalendarDay): Boolean {
        val time = Calendar.getInstance()
        time.timeInMillis = day.date.timeInMillis
        val start = Calendar.getInstance()
        start.timeInMillis = minOf(startCalendar.timeInMillis, endCalendar.timeInMillis)
        val end = Calendar.getInstance()
        end.timeInMillis = maxOf(startCalendar.timeInMillis, endCalendar.timeInMillis)
        val isInRange =
            start.clearTime().timeInMillis <= time.setEndOfDay().timeInMillis && time.timeInMillis <= end.setEndOfDay().timeInMillis
        return isInRange
    }


    /**
     * A linear scan, so it costs one comparison per result item for each calendar cell.
     */
    fun isLuckDay(day: CalendarDay): Boolean {
        return resultItem.firstOrNull {
            CalendarUtils.isSameDay(
                it.timeInMillis,
                day.date.timeInMillis
            )
        } != null
    }

    /**
     * Walks the range one day at a time from start through end, advancing start in place. The walk
     * stops early when the coroutine is no longer active. Choice id 47 is matched against
     * yijiLabels[46], while the item still shows choice.name.
     */
    suspend fun loadNativeData(
        choice: ZeriType,
        start: Calendar,
        end: Calendar
    ): List<ResultData.Item> = suspendCancellableCoroutine { continuation ->
        val context = Utils.getApplication()
        var choiceName = choice.name
        if (choice.id == 47) {
            choiceName = yijiLabels[46]
        }
        continuation.invokeOnCancellation { e ->
            continuation.resumeWithException(e ?: CancellationException())
        }
        val result = ArrayList<ResultData.Item>()
        // A do-while always processes the first day.
        do {
            val calendarData = AlmanacCalculator.getAlmanacData(context, start, false)
            //如果是宜事，过滤冲的，时辰，假日
            if (choice.isYi) {
                val hasAnimal = hasClashZodiac(calendarData.animalzc)
                val hasLuckTime = !hasFilterLuckTime(calendarData)
                val ysSaturday = !isFilterHoliday(calendarData)
                if (hasAnimal || hasLuckTime || ysSaturday) {
                    // continue jumps to the while condition, so the day must be advanced first or
                    // the same day would be checked forever.
                    start.add(Calendar.DATE, 1)
                    continue
                }
            }
            // Matching uses containsIgnoringSimplified on the text of yidata for yi choices and
            // jidata otherwise.
            var almanacLabelList = (if (choice.isYi) calendarData.yidata else calendarData.jidata).toString()
            val contains =
                (almanacLabelList.isNotEmpty() && almanacLabelList.containsIgnoringSimplified(choiceName))
            // Ji choices also keep days that ZeriJiChecker.isJi flags, even when the label does
            // not match.
            if (contains || (!choice.isYi && ZeriJiChecker.isJi(calendarData))) {
                val item = ResultData.Item()
                item.zeriType = choice
                val ganZhiDay = calendarData.cyclicalYearStr +
                        "年 " +
                        calendarData.cyclicalMonthStr +
                        "月 " +
                        calendarData.cyclicalDayStr +
                        "日"
                // Removes every '#' from the combined cyclical year, month and day text.
                item.jia_zi = ganZhiDay.replace("#", "")
                item.yi = choice.name
                if (!TextUtils.isEmpty(choice.shownName)) {
                    item.yi = choice.shownName
                }

                item.year = calendarData.solarYear.toString()
                // solarMonth is 0-based, so 2 is shown as "3".
                item.month = (calendarData.solarMonth + 1).toString()
                item.day = calendarData.solarDay.toString()
                item.timeInMillis = calendarData.solar.timeInMillis
                // 星期
                item.weekIndex = calendarData.week
                item.week = calendarData.weekCNStr
                // 农历
                item.lunar = calendarData.lunarMonthStr + calendarData.lunarDayStr
                item.solar =
                    ResourceUtils.getString(
                        R.string.alc_base_date_format_ym2,
                        calendarData.solarYear.toString(),
                        (calendarData.solarMonth + 1).toString()
                    )
                item.xing_chen = calendarData.xingshenStr
                item.jian_chu = calendarData.jianChuStr
                item.xing_xiu = calendarData.xingXiuStr
                // The clashed zodiac animal of the day.
                item.noAnaimal = calendarData.animalzcStr
                // Uses the loop's own calendar, which is separate from the calendarData.solar
                // value stored in timeInMillis.
                item.timeStamp = start.timeInMillis
                item.score = ScoreCalculator.calculate(
                    calendarData,
                    choice.name
                ) // 通过算法获得得分
                // The detail entry is added only when noAnaimal has text, using the shown name
                // when one is set.
                if (!TextUtils.isEmpty(item.noAnaimal)) {
                    item.detail = ArrayList()
                    val ext = ResultData.Ext()
                    ext.title = ResourceUtils.getString(
                        R.string.alc_almanac_zeri_item_status2,
                        item.noAnaimal
                    )
                    val chong = ResourceUtils.getString(
                        R.string.alc_almanac_zeri_chong_content,
                        item.noAnaimal,
                        item.noAnaimal,
                        if (TextUtils.isEmpty(choice.shownName)) choice.name else choice.shownName
                    )
                    ext.description = chong
                    item.detail.add(ext)
                }
                result.add(item)
            }
            start.add(Calendar.DATE, 1)
        } while (continuation.isActive && !end.before(start))
        // Resumes only if not cancelled, because a cancelled continuation cannot take a result.
        if (!continuation.isCancelled) {
            continuation.resume(result)
        }
    }

    /**
     * A null ad response changes nothing. The block flagged flag_result_button goes to its own
     * observer, both banner flags are dropped, and every other block goes to the page list.
     */
    fun loadPageData() {
        ApiClient.loadAd("284") { it ->
            if (it == null) return@loadAd
            val pageList = mutableListOf<AdBlockModel>();
            it.data.forEach { block ->
                when (block.flag) {
                    "flag_result_button" -> resultButtonObserver.value = block
                    "banner_transaction", "banner_default" -> {
                    }
                    else -> pageList.add(block)
                }
            }
            pageListObserver?.value = pageList
        }
    }

    fun onCalendarClick(day: CalendarDay) {
        if (pickerCalendar != null && CalendarUtils.isSameDay(day.date, pickerCalendar!!)) {
            pickerCalendar = null
        } else {
            pickerCalendar = Calendar.getInstance()
            pickerCalendar!!.timeInMillis = day.date.timeInMillis
        }
        updatePreviewObserver()
    }


    /**
     * Clamps position into the page list: 5 with three pages gives index 2, and -1 gives 0.
     */
    fun onPickerMonth(position: Int) {
        val list = monthPageList.value ?: return
        val index = min(list.size - 1, position).coerceAtLeast(0)
        monthData.value = list[index]
    }

    /**
     * Produces one MonthData per month, stepping one month at a time from start's midnight while
     * still not past end. A range from the 5th to the 20th two months later gives three pages.
     */
    private fun getMonthPageList(start: Calendar, end: Calendar): List<MonthData> {
        val context = Utils.getApplication()
        val layoutStartCalendar = Calendar.getInstance()
        layoutStartCalendar.timeInMillis = start.timeInMillis
        layoutStartCalendar.clearTime()

        val layoutEndCalendar = Calendar.getInstance()
        layoutEndCalendar.timeInMillis = end.timeInMillis
        layoutEndCalendar.clearTime()

        val result = mutableListOf<MonthData>()

        do {
            val monthList = mutableListOf<CalendarDay>()
            val month = AlmanacCalculator.getMonthCalendar(
                context,
                layoutStartCalendar
            )
            month.forEach { list ->
                monthList.addAll(list)
            }
            result.add(
                MonthData(
                    layoutStartCalendar.timeInMillis, monthList
                )
            )
            layoutStartCalendar.add(Calendar.MONTH, 1)
        } while (layoutStartCalendar.get(Calendar.YEAR) * 12 + layoutStartCalendar.get(Calendar.MONTH) <=
            layoutEndCalendar.get(Calendar.YEAR) * 12 + layoutEndCalendar.get(Calendar.MONTH))
        return result
    }


    /**
     * timeInMillis is the instant the page was generated from, and list holds the flattened rows
     * that getMonthCalendar returned.
     */
    data class MonthData(val timeInMillis: Long, val list: List<CalendarDay>)

}
