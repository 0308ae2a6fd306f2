/*
 * Shows a zodiac fortune page for the lunar years before, at and after the current one, with one
 * tab per year. The years are stored on the activity-scoped ShengXiaoMainVm, and selecting a tab
 * sets currentYear. That selection asks the fragment-scoped ShengXiaoTabVm to load the page's data
 * and publishes a ShengXiaoDate for the chosen year to the shared view model. A change to the
 * shared currentShengXiao also reloads the data for the selected year.
 */
package com.velviria.almanac.shengxiao.fragment

import android.os.Build
import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import analytics.Analytics
import app.shengxiao.ShengXiaoDate
import com.google.android.material.tabs.TabLayout
import com.velviria.alg.lunar.Lunar
import com.velviria.almanac.base.algorithmic.AlmanacCalculator
import com.velviria.almanac.base.bean.createBlockAdapter
import com.velviria.almanac.base.bean.getDefaultPageConfig
import com.velviria.almanac.base.divider.LinearDecoration
import com.velviria.almanac.expansion.ToastUtils
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.shengxiao.R
import com.velviria.almanac.shengxiao.binder.ShengXiaoYearsBinder
import com.velviria.almanac.shengxiao.binder.YunShiBinder
import com.velviria.almanac.shengxiao.binder.YunShiFenXiBinder
import com.velviria.almanac.shengxiao.databinding.ShengxiaoFragmentYearBinding
import com.velviria.almanac.shengxiao.vm.ShengXiaoMainVm
import com.velviria.almanac.shengxiao.vm.ShengXiaoTabVm
import oms.mmc.fast.multitype.RAdapter
import java.util.Calendar

class ShengXiaoYearFm : BaseBindingFragment<ShengxiaoFragmentYearBinding>() {
    /**
     * Scoped to the activity, so yunshiYears, currentShengXiao and shengXiaoDate are shared with
     * the activity's other fragments.
     */
    private val viewModel: ShengXiaoMainVm by activityViewModels()

    /**
     * Scoped to this fragment, so each instance loads its own data.
     */
    private val tabViewModel: ShengXiaoTabVm by viewModels(ownerProducer = { this })

    private val pageConfig by lazy {
        getDefaultPageConfig()
    }

    /**
     * Lunar year of the selected tab; -1 until initViews sets it.
     */
    private var currentYear = -1
    /**
     * Year to preselect, from the "TYPE" argument; -1 selects nothing extra.
     */
    private var initYear = -1

    override fun initBinding(binding: ShengxiaoFragmentYearBinding) {
        arguments?.let {
            initYear = it.getInt("TYPE", -1)
        }
        binding.vm = tabViewModel
        val activity = requireActivity()
        val adapter = activity.createBlockAdapter(RAdapter(), pageConfig)
        adapter.register(YunShiBinder.YunShiItem::class.java, YunShiBinder())
        adapter.register(YunShiFenXiBinder.YunShiItem::class.java, YunShiFenXiBinder())
        adapter.register(ShengXiaoYearsBinder.YearItem::class.java, ShengXiaoYearsBinder())
        binding.adapter = adapter
    }

    /**
     * Index into viewModel.yunshiYears of the selected tab.
     */
    private var currentSelect = -1

    override fun initViews() {
        val calendar = Calendar.getInstance()
        val def = AlmanacCalculator.getAlmanacData(requireContext(), calendar)
        // Uses the almanac's lunar year rather than the calendar's Gregorian year.
        currentYear = def.lunarYear
        viewBinding.statusView.setOnRetryClickListener { loadData() }
        viewBinding.tabLayout.run {
            tabMode = TabLayout.MODE_FIXED
            isTabIndicatorFullWidth = true
            setTabRippleColorResource(android.R.color.transparent)
            tabRippleColor = null
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // A null tab keeps the previous index.
                    currentSelect = tab?.position ?: currentSelect
                    // This runs during the addTab loop below, so yunshiYears must already be
                    // assigned before any tab is added selected.
                    currentYear = viewModel.yunshiYears[currentSelect]
                    loadData()
                    getLunarDate()
                    Analytics.onEvent(activity, "V215_zodiac_year_yearTab_click", currentYear.toString())
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            })
        }
        // For example, lunar year 2024 gives [2023, 2024, 2025].
        viewModel.yunshiYears = arrayOf(currentYear - 1, currentYear, currentYear + 1)

        // One tab per year; the requested or current year is selected when added
        for ((index, number) in viewModel.yunshiYears.withIndex()) {
            // onTabSelected rewrites currentYear inside this loop. With initYear 2023, tab 0 is
            // selected and currentYear becomes 2023, so 2024 no longer matches. With initYear
            // 2025, tab 1 is selected first, then tab 2.
            if (initYear == number || currentYear == number) {
                currentSelect = index
            }
            val tab = viewBinding.tabLayout.newTab()
            tab.text = number.toString()
            // Long press and tooltip are turned off so the tab shows no popup of its text.
            tab.view.isLongClickable = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                tab.view.tooltipText = null
            }
            // Adding a tab as selected fires onTabSelected, which performs the first load.
            viewBinding.tabLayout.addTab(tab, index == currentSelect)
        }
        viewBinding.rvContent.addItemDecoration(LinearDecoration().setSizeDp(16f))

        // LiveData also delivers an existing value when the view becomes active, so this can load
        // again right after the tab selection.
        viewModel.currentShengXiao.observe(viewLifecycleOwner) {
            loadData()
        }
    }

    override fun onResume() {
        super.onResume()
        // Guards requireContext in getLunarDate.
        if (isAdded) {
            getLunarDate()
            Analytics.onPageView(activity, "V215_zodiac_year_main")
        }
    }

    private fun getLunarDate() {
        val instance = Calendar.getInstance()
        // Only the year changes; month and day stay today's.
        instance.set(Calendar.YEAR, currentYear)
        val almanac = AlmanacCalculator.getAlmanacData(requireContext(), instance)
        val yearChineseName =
            Lunar.getAnimalIndex(currentYear)
                .let { ToastUtils.getStringArray(R.array.shengxiao_animals)[it] }
        val ganZhi = Lunar.getLunarYearGanzhi(currentYear) + "年"
        // Drops "#" from the almanac's cyclical year text and appends the animal name.
        val shengxiao = almanac.cyclicalYearStr.replace("#", "") + "年" + "（${yearChineseName}年）"
        val shengXiaoDate = ShengXiaoDate(ganZhi, shengxiao)
        // Published to the shared view model for other observers.
        viewModel.shengXiaoDate.value = shengXiaoDate
    }

    private fun loadData() {
        // Uses zodiac index 0 while no zodiac has been chosen.
        tabViewModel.loadShengXiaoData(4, viewModel.currentShengXiao.value?.index ?: 0, arrayOf(4, 6), currentYear)
    }

    companion object {
        /**
         * type is the year to preselect, matched against the three tab years.
         */
        fun newInstance(type: Int): ShengXiaoYearFm {
            val fm = ShengXiaoYearFm()
            val bundle = Bundle()
            bundle.putInt("TYPE", type)
            fm.arguments = bundle
            return fm
        }
    }
}
