/*
 * Keeps a list of almanac days for side-by-side comparison, each wrapped in a CompareItem that
 * turns one AlmanacData into display strings and per-cell flags. On creation the list is rebuilt
 * from a JSON cache in KeyValueStore, falling back to today and tomorrow, and every change goes
 * through sortDate, which publishes a newly sorted list to compareData. Dates come in through the
 * picker dialog and addToCompare; pinned and delete change the published list in place. onCleared
 * writes the date, pinnedTime and createTime of each entry back to the same cache key, which is
 * the format init reads.
 */
package com.velviria.almanac.almanac.vm

import android.text.SpannableString
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.velviria.alg.lunar.Lunar
import com.velviria.alg.lunar.LunarCalculator
import com.velviria.almanac.almanac.R
import com.velviria.almanac.base.algorithmic.Algorithm
import com.velviria.almanac.base.algorithmic.AlmanacCalculator
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.view.dailog.DatePickerDialog
import com.velviria.almanac.expansion.ToastUtils
import com.velviria.almanac.expansion.getChongList
import com.velviria.almanac.expansion.getFortuneText
import com.velviria.almanac.expansion.getJingFuJingText
import com.velviria.almanac.expansion.getLiuYaoText
import com.velviria.almanac.expansion.getLunarDateText
import com.velviria.almanac.expansion.getNaYinText
import com.velviria.almanac.expansion.getRiLuText
import com.velviria.almanac.expansion.getSolarDateText
import com.velviria.almanac.expansion.getWuHouText
import com.velviria.almanac.expansion.getYiJiList
import com.velviria.almanac.expansion.getFeiXingList
import com.velviria.almanac.expansion.getJi
import com.velviria.almanac.expansion.getLuckStars
import com.velviria.almanac.expansion.getYi
import com.velviria.almanac.expansion.setEndOfDay
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.utils.Utils
import java.util.ArrayList
import java.util.Calendar
import calendar.CalendarUtils
import storage.KeyValueStore
import oms.mmc.repository.dto.model.AdBlockModel

class AlmanacCompareVm : LoadingViewModel() {

    /**
     * Holds the current comparison rows in display order; sortDate replaces it with a new list,
     * while delete changes the existing list and sets it again.
     */
    val compareData = MutableLiveData<MutableList<CompareItem>>()
    /**
     * Receives the ad block whose flag is "title_right_icon" from loadPageData; if several match,
     * the last one wins.
     */
    val titleIconObserver = MutableLiveData<AdBlockModel>()
    /**
     * Passed to Lunar.getTianGanString and getDiZhiString in CompareItem's init, which is why
     * CompareItem is an inner class.
     */
    private val mLunarDataFactory = Algorithm(Utils.getApp())
    /**
     * Key for a JSON array of objects with "date", "pinnedTime" and "createTime" longs, written in
     * onCleared and read in init.
     */
    private val KEY_CACHE = "COMPARE_DATE_CACHE"

    init {
        val listString = KeyValueStore.getString(KEY_CACHE)
        val list = ArrayList<CompareItem>()
        try {
            // A missing or malformed cache, or any entry lacking one of the three fields, throws
            // here or in the loop and lands in the catch below.
            val array = JsonParser.parseString(listString) as JsonArray
            for (obj in array) {
                val calendar = Calendar.getInstance().apply {
                    timeInMillis = obj.asJsonObject["date"].asLong
                }
                // The almanac data is recomputed from the stored millis; only the date and the two
                // times are cached.
                val data = AlmanacCalculator.getFullData(Utils.getApp(), calendar)
                val time = obj.asJsonObject["pinnedTime"].asLong
                val createTime = obj.asJsonObject["createTime"].asLong
                // The selected flags are not cached, so restored items all start unflagged until
                // another date is added.
                list.add(CompareItem(data, time, createTime))
            }
        } catch (e: Throwable) {
            // One bad entry drops every entry read before it, so the list falls back to exactly
            // today and tomorrow.
            list.clear()
            val calendar = Calendar.getInstance().setEndOfDay()
            val calendar2 = Calendar.getInstance().apply {
                add(Calendar.DAY_OF_MONTH, 1)
                setEndOfDay()
            }
            val almanacData = AlmanacCalculator.getFullData(Utils.getApp(), calendar)
            list.add(CompareItem(almanacData))
            val data2 = AlmanacCalculator.getFullData(Utils.getApp(), calendar2)
            list.add(CompareItem(data2))
        }
        // Publishes the first value of compareData, so later methods see a list as long as init
        // finished.
        sortDate(list)
    }

    /**
     * Adds one day unless a row with the same solar day already exists, in which case a toast is
     * shown and nothing changes.
     */
    private fun addToCompare(calendar: Calendar) {
        // Works on the published list itself, so the flag updates below change existing rows
        // before sortDate publishes the new order.
        val list = compareData.value ?: mutableListOf()
        list.forEach {
            if (CalendarUtils.isSolarSameDay(it.almanacData.solar, calendar)) {
                ToastUtils.showToast("当前日期已在对比列表内")
                return
            }
        }
        val almanacData = AlmanacCalculator.getFullData(Utils.getApp(), calendar)
        val almanacData2 = CompareItem(almanacData)
        // The new item is checked against every existing row; each field that is equal to that
        // row's field sets the flag on both, and flags are never reset here or in delete.
        list.forEach {
            if (almanacData2.solarDate == it.solarDate) {
                almanacData2.solarDateSelected = true
                it.solarDateSelected = true
            }
            if (almanacData2.lunarDate == it.lunarDate) {
                almanacData2.lunarDateSelected = true
                it.lunarDateSelected = true
            }
            if (almanacData2.animalInfo == it.animalInfo) {
                almanacData2.animalInfoSelected = true
                it.animalInfoSelected = true
            }
            if (almanacData2.summary == it.summary) {
                almanacData2.summarySelected = true
                it.summarySelected = true
            }
            if (almanacData2.ganZhi == it.ganZhi) {
                almanacData2.ganZhiSelected = true
                it.ganZhiSelected = true
            }
            if (almanacData2.yiJi == it.yiJi) {
                almanacData2.yiJiSelected = true
                it.yiJiSelected = true
            }
            if (almanacData2.fortune == it.fortune) {
                almanacData2.fortuneSelected = true
                it.fortuneSelected = true
            }
            if (almanacData2.liuHe == it.liuHe) {
                almanacData2.liuHeSelected = true
                it.liuHeSelected = true
            }
            if (almanacData2.chongText == it.chongText) {
                almanacData2.chongTextSelected = true
                it.chongTextSelected = true
            }
            if (almanacData2.pzLabel == it.pzLabel) {
                almanacData2.pzLabelSelected = true
                it.pzLabelSelected = true
            }
            if (almanacData2.luckyDirections == it.luckyDirections) {
                almanacData2.luckyDirectionsSelected = true
                it.luckyDirectionsSelected = true
            }
            if (almanacData2.shiChen == it.shiChen) {
                almanacData2.shiChenSelected = true
                it.shiChenSelected = true
            }
        }
        // createTime defaults to now, so an unpinned new date sorts after all unpinned rows
        // already present.
        list.add(almanacData2)
        sortDate(list)
    }

    private fun sortDate(data: List<CompareItem>) {
        // Pinned items come first, the most recently pinned at the top. Unpinned items follow,
        // oldest createTime first. Equal times compare as 0, so such ties keep their order.
        val sortList = data.sortedWith(Comparator { o1, o2 ->
            if (o1.pinnedTime != 0L && o2.pinnedTime != 0L) o2.pinnedTime.compareTo(o1.pinnedTime)
            else if (o1.pinnedTime == 0L && o2.pinnedTime == 0L) o1.createTime.compareTo(o2.createTime)
            else if (o1.pinnedTime == 0L) 1 else -1
        })
        // A fresh MutableList is set even when the order is unchanged, so observers are notified
        // on every call.
        compareData.value = sortList.toMutableList()
    }

    /**
     * Removes the first row whose solar day matches the given item, without re-sorting; it
     * requires compareData to be non-null.
     */
    fun delete(data: CompareItem) {
        val list = compareData.value!!
        list.forEach {
            if (CalendarUtils.isSolarSameDay(data.almanacData.solar, it.almanacData.solar)) {
                // The return right after the removal ends the forEach, so iteration never
                // continues over the changed list.
                list.remove(it)
                compareData.value = list
                return
            }
        }
    }

    /**
     * Requests ad blocks for id "227"; a null response or null data leaves titleIconObserver
     * unchanged.
     */
    fun loadPageData() {
        ApiClient.requestAdData("227") {
            it?.data?.forEach { adBlockModel ->
                if (adBlockModel.flag == "title_right_icon") {
                    titleIconObserver.value = adBlockModel
                }
            }
        }
    }

    /**
     * Saves the list in its current sorted order; an empty or null list stores null, so the next
     * init falls back to today and tomorrow.
     */
    override fun onCleared() {
        super.onCleared()
        val data = compareData.value
        if (data.isNullOrEmpty()) {
            KeyValueStore.putString(KEY_CACHE, null)
        } else {
            val array = JsonArray()
            for (almanacData in data) {
                val itemObj = JsonObject()
                // The solar calendar's millis are stored, and init turns them back into a Calendar
                // before recomputing the data.
                itemObj.addProperty("date", almanacData.almanacData.solar.timeInMillis)
                itemObj.addProperty("pinnedTime", almanacData.pinnedTime)
                itemObj.addProperty("createTime", almanacData.createTime)
                array.add(itemObj)
            }
            KeyValueStore.putString(KEY_CACHE, array.toString())
        }
    }

    /**
     * Toggles pinning: an unpinned row gets the current time, so the latest pin sorts first; a
     * pinned row drops back to 0 and sorts by createTime.
     */
    fun pinned(data: CompareItem) {
        if (data.pinnedTime == 0L) {
            data.pinnedTime = System.currentTimeMillis()
        } else {
            data.pinnedTime = 0L
        }
        // The same list object is passed in, and sortDate publishes a sorted copy of it.
        sortDate(compareData.value ?: mutableListOf())
    }

    fun showDatePickerDialog(view: View) {
        val dailog = DatePickerDialog(view.context) { _, type, year, month, day, hourOfDay, minute, _ ->
            if (year > 2100 || year < 1901) {
                // Years outside 1901 to 2100 are ignored without any message.
                return@DatePickerDialog
            }
            // type 2: lunar date
            val calendar: Calendar = if (type == 2) {
                // A leapMonth of 0 means the year has no leap month, and the month is then used as
                // it is.
                val leapMonth = LunarCalculator.getLeapMonth(year)
                //如果农历闰月也在集合内，则使用农历闰月  //如果当前月大于闰月  -1
                val month = when {
                    // The picker counts the leap month as its own slot after the regular one, for
                    // example with leapMonth 4 slot 5 becomes 16, the value passed for the leap
                    // month; this case must be tested before the next, which would also match.
                    leapMonth > 0 && month == leapMonth + 1 -> leapMonth + 12
                    // Slots after the leap month shift down by one, for example with leapMonth 4
                    // slot 6 becomes lunar month 5, while slot 3 stays 3.
                    leapMonth != 0 && month > leapMonth -> month - 1
                    else -> month
                }
                LunarCalculator.lundarToSolar(year, month, day)
            } else {
                // clear() zeroes every field first, and the picker's month is 1-based while
                // Calendar.MONTH is 0-based, so March comes in as 3 and is set as 2.
                Calendar.getInstance().apply {
                    clear()
                    set(Calendar.YEAR, year)
                    set(Calendar.MONTH, month - 1)
                    set(Calendar.DAY_OF_MONTH, day)
                }
            }
            // Both branches are set to hour 1 before the same-day check and getFullData.
            calendar.set(Calendar.HOUR_OF_DAY, 1)
            addToCompare(calendar)
        }
        // The dialog opens on the current date.
        dailog.showForDate(Calendar.getInstance())
    }

    /**
     * Each row's texts are built once on construction; the init block assigns summary, ganZhi,
     * yiJi, liuHe, chongText, pzLabel, luckyDirections and shiChen unconditionally, so values
     * passed for those parameters are overwritten.
     */
    inner class CompareItem(
        val almanacData: AlmanacData,
        var pinnedTime: Long = 0L,
        val createTime: Long = System.currentTimeMillis(),
        val solarDate: String? = getSolarDateText(almanacData, 5),
        var solarDateSelected: Boolean = false,
        val lunarDate: String? = getLunarDateText(almanacData, 5),
        var lunarDateSelected: Boolean = false,
        val animalInfo: String? = almanacData.animalzcStr + "\n" + almanacData.animalcsnsStr,
        var animalInfoSelected: Boolean = false,

        var summary: String? = null,
        var summarySelected: Boolean = false,

        var ganZhi: String? = null,
        var ganZhiSelected: Boolean = false,

        var yiJi: String? = null,
        var yiJiSelected: Boolean = false,

        val fortune: String? = getFortuneText(almanacData),
        var fortuneSelected: Boolean = false,

        var liuHe: String? = null,
        var liuHeSelected: Boolean = false,

        var chongText: String? = null,
        var chongTextSelected: Boolean = false,

        var pzLabel: String? = null,
        var pzLabelSelected: Boolean = false,

        var luckyDirections: String? = null,
        var luckyDirectionsSelected: Boolean = false,

        //时辰
        var shiChen: String? = null,
        var shiChenSelected: Boolean = false
    ) {
        // The comparison cells read these names: each shows one of the values above, selected
        // when the value differs between the compared days.
        val yiText: String get() = almanacData.getYi(Int.MAX_VALUE)
        /**
         * The yi and ji cells share one flag, set when the combined yiJi text matched.
         */
        val yiSelected: Boolean get() = yiJiSelected
        val jiText: String get() = almanacData.getJi(Int.MAX_VALUE)
        val jiSelected: Boolean get() = yiJiSelected
        val chongShaText: String? get() = animalInfo
        val chongShaSelected: Boolean get() = animalInfoSelected
        val baseText: String? get() = summary
        val baseSelected: Boolean get() = summarySelected
        val wuXingText: String? get() = ganZhi
        val wuXingSelected: Boolean get() = ganZhiSelected
        val luckStarText: String get() = almanacData.getLuckStars().joinToString(" ")
        val luckStarSelected: Boolean get() = fortuneSelected
        val taiShenText: String get() = almanacData.taishen
        /**
         * Tai shen and fei xing have no field of their own in addToCompare, so these two cells are
         * never flagged.
         */
        val taiShenSelected: Boolean get() = false
        val luckZodiacText: String? get() = liuHe
        val luckZodiacSelected: Boolean get() = liuHeSelected
        val feiXingText: String get() = almanacData.getFeiXingList().joinToString(" ")
        val feiXingSelected: Boolean get() = false
        val pengZuText: String? get() = pzLabel
        val pengZuSelected: Boolean get() = pzLabelSelected
        val directionText: String? get() = luckyDirections
        val directionSelected: Boolean get() = luckyDirectionsSelected
        val hoursText: String? get() = shiChen
        val hoursSelected: Boolean get() = shiChenSelected

        init {
            summary = almanacData.huangdaoStr + "：" + almanacData.xingshenStr + "\n" +
                    ToastUtils.getString(R.string.alc_hl_home_title_liuyao) + "：" + getLiuYaoText(almanacData) + "\n" +
                    ToastUtils.getString(R.string.alc_hl_home_title_rilu) + "：" + getRiLuText(almanacData) + "\n" +
                    ToastUtils.getString(R.string.alc_hl_home_title_wuhou) + "：" + getWuHouText(almanacData) + "\n" +
                    ToastUtils.getString(R.string.alc_hl_home_xingxiu) + "：" + almanacData.xingXiuStr + "\n" +
                    ToastUtils.getString(R.string.alc_hl_home_title_nayin) + "：" + getNaYinText(almanacData) + "\n" +
                    ToastUtils.getString(R.string.alc_hl_home_title_jingfujing) + "：" + getJingFuJingText(almanacData) + "\n" +
                    ToastUtils.getString(R.string.alc_hl_home_shi_er_shen) + "：" + almanacData.jianChuStr

            // The day's cyclical index gives the stem with % 10 and the branch with % 12, for
            // example 25 gives 5 and 1.
            val tianGanString = Lunar.getTianGanString(almanacData.cyclicalDay % 10, mLunarDataFactory)
            val diZhiString = Lunar.getDiZhiString(almanacData.cyclicalDay % 12, mLunarDataFactory)
            val belong = ToastUtils.getString(R.string.alc_hl_home_wuxing_analysis_belong)
            ganZhi = ToastUtils.getString(R.string.almanac_huangli_tiangan) + " " + tianGanString +
                    belong + almanacData.tianGanWuXingStr + "\n" +
                    ToastUtils.getString(R.string.almanac_huangli_dizhi) + " " + diZhiString +
                    belong + almanacData.diZhiWuXingStr

            // three entries per line
            val yiJiBuilder = StringBuilder()
            // A newline goes before entries 3, 6, 9 and so on, and each entry ends with a space,
            // so seven entries give "a b c \nd e f \ng ".
            getYiJiList(almanacData).forEachIndexed { index, s ->
                if (yiJiBuilder.isNotEmpty() && index % 3 == 0) {
                    yiJiBuilder.append("\n")
                }
                yiJiBuilder.append("$s ")
            }
            yiJi = yiJiBuilder.toString()

            val animals = ToastUtils.getStringArray(R.array.oms_mmc_animals)
            val luckyzodiac = almanacData.luckyzodiac
            // Needs at least three luckyzodiac entries, each a valid index into the animals array:
            // entry 0 is shown for 六合, entries 1 and 2 for 三合.
            liuHe = "六合：" + animals[luckyzodiac[0]] +
                    "\n三合：" + animals[luckyzodiac[1]] + " " + animals[luckyzodiac[2]]

            // Each entry is cut to its first two characters plus a space and joined with no
            // separator, so "abcd" and "ef" give "ab ef ".
            chongText = getChongList(almanacData).joinToString("", "", transform = { it.take(2) + " " })

            // Full-width ideographic spaces in the two labels become ASCII spaces.
            pzLabel = almanacData.pzGanLabel.replace("　", " ") + "\n" + almanacData.pzZhiLabel.replace("　", " ")

            luckyDirections = "喜:" + almanacData.xishenfwStr + "　财:" + almanacData.caishenfwStr + "\n" + "贵:" + almanacData.guishenfwStr + "　生:" + almanacData.shengmenfwStr

            val shichenGanStr: SpannableString = almanacData.shichenGanStr
            val shichenZhiStr: SpannableString = almanacData.shichenZhiStr
            val shichenjixiongStr: SpannableString = almanacData.shichenjixiongStr
            //前12个字符与后11个字符分两段显示
            val decideGanStr = shichenGanStr.take(12)
            // For a 23-character string the two parts are disjoint; a shorter string makes them
            // overlap, and a longer one leaves its middle out.
            val decideGanStr2 = shichenGanStr.takeLast(11)
            val decideZhiStr = shichenZhiStr.take(12)
            val decideZhiStr2 = shichenZhiStr.takeLast(11)
            val halfJixiongStr = shichenjixiongStr.take(12)
            val halfJixiongStr2 = shichenjixiongStr.takeLast(11)

            // toString on each part drops the spans, so shiChen is plain text that equality in
            // addToCompare can compare.
            shiChen = decideGanStr.toString() + "\n" +
                    decideZhiStr.toString() + "\n" +
                    halfJixiongStr.toString() + "\n\n" +
                    decideGanStr2.toString() + "\n" +
                    decideZhiStr2.toString() + "\n" +
                    halfJixiongStr2.toString()
        }
    }

}
