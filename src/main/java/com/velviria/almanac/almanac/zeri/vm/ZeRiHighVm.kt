/*
 * The picks of the advanced date picking, shared by its page and its result page: yi or ji, the
 * group and the matter, the holiday options, the records whose zodiac a day must not clash with,
 * the two birthdays and the date range. The binders it hands out read and write these picks.
 */
package com.velviria.almanac.almanac.zeri.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.alg.lunar.Lunar
import com.velviria.almanac.almanac.zeri.bean.ZeriTabInfo
import com.velviria.almanac.almanac.zeri.fragment.ZeRiHighFragment
import com.velviria.almanac.modelnterface.module.almanac.data.ZeriType
import com.velviria.almanac.system.FragmentLauncher
import com.velviria.almanac.utils.Utils
import module.router.ModuleRouter
import repository.ZeriTabRepository
import java.util.Calendar

class ZeRiHighVm : ViewModel() {

    val zeriTypeObserver = MutableLiveData<ZeriType?>()

    /** The groups of the current tab, and the matters of the picked group in pages of [PAGE_SIZE]. */
    val groupList = MutableLiveData<List<ZeriTabInfo>>()
    val zeriPages = MutableLiveData<List<List<ZeriType>>>()
    private var pickedGroup: ZeriTabInfo? = null

    val holidayOptions = listOf(
        AspectRatioHelper(HolidayFilter.Saturday, "周六"),
        AspectRatioHelper(HolidayFilter.Sunday, "周日"),
        AspectRatioHelper(HolidayFilter.Weekend, "周末"),
        AspectRatioHelper(HolidayFilter.PublicHoliday, "法定节假日")
    )
    private val pickedHolidays = mutableSetOf<AspectRatioHelper>()

    /** The picked holiday options; null when none is picked (no filtering). */
    val holidayFilters: List<HolidayFilter>?
        get() = pickedHolidays.map { it.filter }.ifEmpty { null }

    val zodiacFilters = MutableLiveData<List<String>>()
    val luckHourFilters = MutableLiveData<List<String>>()

    /** The picked records followed by the add entry. */
    val records = MutableLiveData<List<Any>>(listOf(ADD_RECORD))
    var recordsFilters: List<RecordModel>? = null
        private set

    val maleCalendar = MutableLiveData(defaultBirthday())
    val femaleCalendar = MutableLiveData(defaultBirthday())
    val startCalendar = MutableLiveData(Calendar.getInstance())
    val endCalendar = MutableLiveData(Calendar.getInstance().apply { add(Calendar.MONTH, 3) })

    val groupBinder = ZeRiHighFragment.ZeRiGroupBinder({ it == pickedGroup }) { pickGroup(it) }

    /** Registered for List items (each page is a list of matters). */
    @Suppress("UNCHECKED_CAST")
    val zeriTypeBinder = ZeRiHighFragment.ZeRiViewpagerBinder({ it.isSame(zeriTypeObserver.value) }) {
        zeriTypeObserver.value = it
    } as ItemBinder<List<*>, *>

    val holidayBinder = ZeRiHighFragment.ZeRiHolidayBinder({ it in pickedHolidays }) {
        if (!pickedHolidays.remove(it)) pickedHolidays.add(it)
    }

    /** Shows the groups of the yi (true) or ji tab; the matter picked on the other tab stays. */
    fun onYiJiTabChange(isYi: Boolean) {
        val groups = ZeriTabRepository.getTabInfos(Utils.getAppContext(), isYi)
        groupList.value = groups
        pickGroup(groups.firstOrNull { it == pickedGroup } ?: groups.firstOrNull() ?: return)
    }

    private fun pickGroup(group: ZeriTabInfo) {
        pickedGroup = group
        zeriPages.value = group.zeriTypeList.chunked(PAGE_SIZE)
    }

    /**
     * The year, month and day pillars of a birthday, after 乾造 for the man and 坤造 for the woman.
     */
    fun getBaZiText(calendar: Calendar, isMale: Boolean): String {
        val lunar = Lunar.of(calendar)
        return (if (isMale) "乾造 " else "坤造 ") + listOf(
            Lunar.getLunarYearGanzhi(lunar), Lunar.getLunarMonthGanzhi(lunar), Lunar.getLunarDayGanzhi(lunar)
        ).joinToString(" ")
    }

    /** Picks the records (archives) whose birth-year zodiac the days must not clash with. */
    fun showRecordPicker(launcher: FragmentLauncher) {
        ModuleRouter.launchRecordList(launcher, recordsFilters?.let { ArrayList(it) }, true, 0) { list ->
            recordsFilters = list
            records.value = list.orEmpty() + ADD_RECORD
        }
    }

    private fun ZeriType.isSame(other: ZeriType?) = other != null && id == other.id && isYi == other.isYi

    companion object {
        const val PAGE_SIZE = 8
        const val ADD_RECORD = "add"

        private fun defaultBirthday() = Calendar.getInstance().apply {
            clear()
            set(1990, Calendar.JANUARY, 1, 12, 0)
        }
    }
}
