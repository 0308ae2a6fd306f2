/*
 * Shows one zodiac fortune tab, today, tomorrow or this week, chosen by the int argument set in
 * newInstance. initBinding reads that argument and builds a block adapter whose binders receive
 * the same type. Changes to the zodiac held in the activity-shared ShengXiaoMainVm trigger
 * loadData, which asks the tab-scoped ShengXiaoTabVm for content. Each onResume computes the date
 * header for the tab, writes it to the shared view model and logs an analytics event.
 */
package com.velviria.almanac.shengxiao.fragment

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.velviria.almanac.base.algorithmic.AlmanacCalculator
import com.velviria.almanac.base.bean.createBlockAdapter
import com.velviria.almanac.base.bean.getDefaultPageConfig
import com.velviria.almanac.base.divider.LinearDecoration
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.shengxiao.binder.ShengXiaoPeiDuiBinder
import com.velviria.almanac.shengxiao.binder.ShengXiaoSelvoVikBinder
import com.velviria.almanac.shengxiao.binder.YunShiBinder
import com.velviria.almanac.shengxiao.binder.YunShiFenXiBinder
import com.velviria.almanac.shengxiao.databinding.ShengxiaoFragmentMainTabBinding
import com.velviria.almanac.shengxiao.vm.ShengXiaoMainVm
import com.velviria.almanac.shengxiao.vm.ShengXiaoTabVm
import com.velviria.almanac.util.DateUtil
import app.shengxiao.ShengXiaoDate
import java.util.Calendar
import analytics.Analytics
import com.velviria.alg.lunar.Lunar
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.fast.multitype.RAdapter

/**
 * 生肖Tab类
 */
class ShengXiaoTabFm : BaseBindingFragment<ShengxiaoFragmentMainTabBinding>() {
    /**
     * Set from arguments in initBinding; it picks the date header, the analytics key, the binder
     * behaviour and the first element of the array passed to loadShengXiaoData.
     */
    private var currentType = 0 //默认 0:今日 1:明日 2:本周
    private val viewModel: ShengXiaoMainVm by activityViewModels()
    private val tabViewModel: ShengXiaoTabVm by viewModels()
    override fun initViews() {
        viewBinding.statusView.setOnRetryClickListener { loadData() }
        viewBinding.rvContent.addItemDecoration(LinearDecoration().setSizeDp(16f))
        // Each new value of the selected zodiac reloads the tab, and an already-set value is
        // delivered on observe, which gives the first load.
        viewModel.currentShengXiao.observe(viewLifecycleOwner) { loadData() }
    }

    private val pageConfig: BCPageConfig by lazy { getDefaultPageConfig() }

    override fun onResume() {
        super.onResume()
        // getLunarDate and getTodayTomorrow call requireActivity, which throws when the fragment
        // is not attached.
        if (isAdded){
            getLunarDate()
            val key: String
            // A type outside 0–2 sends an empty event key.
            key = when (currentType){
                0-> "V215_zodiac_today_main"
                1->"V215_zodiac_tomorrow_main"
                2->"V215_zodiac_week_main"
                else -> ""
            }
            Analytics.onEvent(activity,key)
        }
    }

    override fun initBinding(binding: ShengxiaoFragmentMainTabBinding) {
        // Must run before the binders below are built, because they receive currentType as a value
        // when constructed; without arguments the tab falls back to 0 (today).
        arguments?.let { currentType = it.getInt(TYPE, 0) }
        binding.vm = tabViewModel
        binding.adapter =
            requireActivity().createBlockAdapter(RAdapter(), pageConfig).apply {
                register(
                    YunShiBinder.YunShiItem::class.java,
                    YunShiBinder()
                )
                register(
                    YunShiFenXiBinder.YunShiItem::class.java,
                    YunShiFenXiBinder()
                )
                register(
                    ShengXiaoSelvoVikBinder.Item::class.java,
                    ShengXiaoSelvoVikBinder(
                        currentType
                    )
                )
                register(
                    ShengXiaoPeiDuiBinder.Item::class.java,
                    ShengXiaoPeiDuiBinder(
                        currentType
                    )
                )
            }
    }

    companion object {
        private const val TYPE = "TYPE"  //0-今日 1-明日 2-本周
        /**
         * For example newInstance(2) builds the this-week tab.
         */
        fun newInstance(type:Int) = ShengXiaoTabFm().apply {
            val args = Bundle()
            args.putInt(TYPE, type)
            arguments = args
        }
    }

    private fun getLunarDate(){
       // Types 0 and 1 use the almanac data for that day; type 2 builds a week range and a "year,
       // week N" label; any other type gives two empty strings.
       val result : ShengXiaoDate = when(currentType){
            0->getTodayTomorrow(Calendar.getInstance())
            1-> {
                val calendar = Calendar.getInstance()
                calendar.add(Calendar.DAY_OF_MONTH, 1)
                getTodayTomorrow(calendar)
            }
            2->Calendar.getInstance().let {
                val startTime = DateUtil.setWeekDay(it,"0")
                val endTime = DateUtil.setWeekDay(it,"6")
                // WEEK_OF_YEAR follows the calendar's locale rules for the first day and first
                // week of the year.
                val numWeek = it[Calendar.WEEK_OF_YEAR]
                ShengXiaoDate(
                    "$startTime 至 $endTime",
                    it[Calendar.YEAR].toString() + "年 第" + numWeek + "周"
                )
            }

            else->ShengXiaoDate("","")
        }
        // Written to the activity-scoped view model so views outside this fragment can read the
        // header.
        viewModel.shengXiaoDate.value = result
    }
    private fun getTodayTomorrow(calendar: Calendar) : ShengXiaoDate {
        var statusData = AlmanacCalculator.getAlmanacData(requireActivity(), calendar)
        var lunarStr =
            Lunar.getLunarYearGanzhi(statusData.lunarYear) + statusData.lunarMonthDay + " " + statusData.weekCNStr
        // "#" is removed from each cyclical string, and the parts are joined as "...年 ...月 ...日".
        var chinese = statusData.cyclicalYearStr.replace("#", "")+"年 "+statusData.cyclicalMonthStr.replace("#","") +"月 "
        chinese+=statusData.cyclicalDayStr.replace("#","")+"日"
        calendar.clear()
        return ShengXiaoDate(lunarStr,chinese)
    }

    private fun loadData() {
        // The lunar year always comes from the current date, even on the tomorrow and week tabs.
        val currentDate =
            AlmanacCalculator.getAlmanacData(requireContext(), Calendar.getInstance()).lunarYear
        // If no zodiac has been selected yet, index 0 is used.
        tabViewModel.loadShengXiaoData(
            currentType,
            viewModel.currentShengXiao.value?.index ?: 0,
            arrayOf(
                currentType,
                6,
                13
            ), currentDate
        )
    }
}
