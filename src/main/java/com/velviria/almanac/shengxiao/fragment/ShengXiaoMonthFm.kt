/*
 * Shows a zodiac sign's fortune for one lunar month, with one tab per lunar month. The chosen
 * month is kept in currentMonth. It starts from the "TYPE" argument, falls back to today's lunar
 * month, and changes when a tab is selected. On each change, loadData asks the tab view model for
 * that month's blocks, and getLunarDate publishes the month's solar date range and ganzhi year
 * label to the activity-scoped view model. A change of the shared zodiac selection reloads the
 * data as well.
 */
package com.velviria.almanac.shengxiao.fragment

import android.os.Build
import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.google.android.material.tabs.TabLayout
import com.velviria.alg.lunar.Lunar
import com.velviria.almanac.base.algorithmic.AlmanacCalculator
import com.velviria.almanac.base.bean.createBlockAdapter
import com.velviria.almanac.base.bean.getDefaultPageConfig
import com.velviria.almanac.base.divider.LinearDecoration
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.shengxiao.R
import com.velviria.almanac.shengxiao.binder.ShengXiaoPeiDuiBinder
import com.velviria.almanac.shengxiao.binder.ShengXiaoSelvoVikBinder
import com.velviria.almanac.shengxiao.binder.YunShiBinder
import com.velviria.almanac.shengxiao.binder.YunShiFenXiBinder
import com.velviria.almanac.shengxiao.databinding.ShengxiaoFragmentMonthBinding
import com.velviria.almanac.shengxiao.vm.ShengXiaoMainVm
import com.velviria.almanac.shengxiao.vm.ShengXiaoTabVm
import com.velviria.almanac.util.res.ResourceUtils
import app.shengxiao.ShengXiaoDate
import analytics.Analytics
import com.velviria.alg.lunar.LunarCalculator
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.fast.multitype.RAdapter
import oms.mmc.fu.utils.DateFormatUtils
import java.util.Calendar

class ShengXiaoMonthFm : BaseBindingFragment<ShengxiaoFragmentMonthBinding>() {
	companion object {
		/**
		 * The type is stored under "TYPE" and later read back as the starting lunar month, counted
		 * from 1.
		 */
		fun newInstance(type: Int): ShengXiaoMonthFm {
			return ShengXiaoMonthFm().apply {
				arguments = Bundle().apply {
					putInt("TYPE", type)
				}
			}
		}
	}

	/**
	 * One tab is added per entry, so the tab at index i stands for lunar month i + 1.
	 */
	private val LUNAR_MONTHS = ResourceUtils.getStringArray(R.array.almanac_months_lunar)
	private val viewModel: ShengXiaoMainVm by activityViewModels()
	private val tabViewModel: ShengXiaoTabVm by viewModels()
	private val pageConfig: BCPageConfig by lazy {
		getDefaultPageConfig()
	}

	/**
	 * -1 means no month is chosen yet; initViews then takes today's lunar month.
	 */
	private var currentMonth = -1

	/**
	 * The range always uses the current lunar year and starts on the solar day of the month's
	 * first day. For example, a 29-day month starting on 03-10 ends on 04-07.
	 */
	private fun getLunarDate() {
		val calendar = AlmanacCalculator.getHuangLi(requireContext(), Calendar.getInstance())
		val lunarYear = calendar.lunarYear
		val yearStr = Lunar.getLunarYearGanzhi(lunarYear)
		val monthStr = Lunar.getLunarMonthString(currentMonth)
		val leapMonth = LunarCalculator.getLeapMonth(lunarYear)
		val startMillis = LunarCalculator.lundarToSolar(lunarYear, currentMonth, 1)
		// Length of the month in days, plus the leap month's days when it carries the same number
		val days = (if (leapMonth == currentMonth) LunarCalculator.getMonthDays(lunarYear, leapMonth + 12) else 0) + LunarCalculator.getMonthDays(
			lunarYear,
			currentMonth
		)
		val startCal = Calendar.getInstance().apply { timeInMillis = startMillis.timeInMillis }
		val endCal = Calendar.getInstance().apply {
			timeInMillis = startCal.timeInMillis
			// The start day counts as day one, hence days - 1: a 30-day month starting on the 1st
			// ends on the 30th.
			add(Calendar.DAY_OF_MONTH, days - 1)
		}
		val endMillis = endCal.timeInMillis
		val startStr = DateFormatUtils.format(startMillis.timeInMillis, "MM月dd日")
		val endStr = DateFormatUtils.format(endMillis, "MM月dd日")
		val dateString = "$startStr 至 $endStr"

		val yearStrFormatted = "${yearStr}年 ${monthStr}"
		viewModel.shengXiaoDate.value = ShengXiaoDate(dateString, yearStrFormatted)
	}

	private fun loadData() {
		val calendar = AlmanacCalculator.getHuangLi(requireContext(), Calendar.getInstance())
		// Index 0 is used when no zodiac sign has been chosen yet.
		val currentShengXiao = viewModel.currentShengXiao.value?.index ?: 0
		tabViewModel.loadShengXiaoData(
			3,
			currentShengXiao,
			arrayOf(3, 6, 13),
			calendar.lunarYear,
			month = currentMonth
		)
	}

	override fun initViews() {
		// Retry repeats the request for the same month and sign.
		viewBinding.statusView.setOnRetryClickListener {
			loadData()
		}
		// Keeps a month already set from the arguments or by an earlier tab selection.
		if (currentMonth == -1) {
			currentMonth = AlmanacCalculator.getHuangLi(requireContext(), Calendar.getInstance()).lunarMonth
		}
		for (i in LUNAR_MONTHS.indices) {
			viewBinding.tabLayout.addTab(
				viewBinding.tabLayout.newTab().setText(LUNAR_MONTHS[i]).also {
					// Long-press is disabled, and on API 26 and above the tab tooltip is cleared
					// too, since tooltipText only exists from that level.
					it.view.isLongClickable = false
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						it.view.tooltipText = null
					}
				}
			)
		}
		viewBinding.rvContent.addItemDecoration(LinearDecoration().setSizeDp(16f))
		viewBinding.tabLayout.setTabRippleColorResource(android.R.color.transparent)
		viewBinding.tabLayout.setTabRippleColor(null)
		// The first tab is selected before the listener is attached, so that selection does not
		// trigger loadData or tab analytics. The first load comes from the observer below, and the
		// date range from onResume.
		viewBinding.tabLayout.postDelayed({
			// An out-of-range month gives a null tab, so no tab is selected.
			viewBinding.tabLayout.getTabAt(currentMonth - 1)?.select()
			viewBinding.tabLayout.addOnTabSelectedListener(MonthTabSelectedListener(this))
		}, 500)
		// Reloads every time the shared zodiac selection changes.
		viewModel.currentShengXiao.observe(viewLifecycleOwner) {
			loadData()
		}
	}

	override fun onResume() {
		super.onResume()
		// getLunarDate calls requireContext, which needs the fragment to be attached.
		if (isAdded) {
			getLunarDate()
			Analytics.trackEvent(activity, "V215_zodiac_month_main")
		}
	}

	override fun initBinding(binding: ShengxiaoFragmentMonthBinding) {
		arguments?.let {
			// A missing key gives -1, so the fallback in initViews applies.
			currentMonth = it.getInt("TYPE", -1)
		}
		binding.vm = tabViewModel
		// Each item class the view model emits is drawn by the binder registered for it below.
		val adapter = requireActivity().createBlockAdapter(RAdapter(), pageConfig)
		adapter.register(YunShiBinder.YunShiItem::class.java, YunShiBinder())
		adapter.register(YunShiFenXiBinder.YunShiItem::class.java, YunShiFenXiBinder())
		adapter.register(ShengXiaoSelvoVikBinder.Item::class.java, ShengXiaoSelvoVikBinder(3))
		adapter.register(ShengXiaoPeiDuiBinder.Item::class.java, ShengXiaoPeiDuiBinder(3))
		binding.adapter = adapter
	}

	private class MonthTabSelectedListener(private val fragment: ShengXiaoMonthFm) :
		TabLayout.OnTabSelectedListener {
		override fun onTabSelected(tab: TabLayout.Tab?) {
			// Tab position 0 maps to month 1, and a null tab is also treated as month 1.
			fragment.currentMonth = (tab?.position ?: 0) + 1
			fragment.loadData()
			fragment.getLunarDate()
			fragment.let {
				Analytics.trackEventWithValue(it.activity, "V215_zodiac_month_monthTab_click", it.currentMonth.toString())
			}
		}

		override fun onTabUnselected(tab: TabLayout.Tab?) {
		}

		override fun onTabReselected(tab: TabLayout.Tab?) {
		}

	}
}
