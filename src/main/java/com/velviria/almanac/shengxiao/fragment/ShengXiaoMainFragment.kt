/*
 * Builds the zodiac screen: a tab strip tied to a view pager whose pages come from the shared view
 * model's tab list, under a header card that shows the chosen animal and its date strings.
 * Arguments written by newInstance are read back in initViews to pick the starting tab and to pass
 * a year and month to the year and month pages. Tapping the header opens the view model's picker,
 * and the pick is written into the view model's live data, whose observers redraw the header. Tab
 * changes and card taps send analytics events keyed by tab position, and loading starts only after
 * the observers are in place.
 */
package com.velviria.almanac.shengxiao.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.expansion.TabPageProvider
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.expansion.setupTabPages
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.shengxiao.databinding.ShengxiaoFragmentMainBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoMainTabItemBinding
import com.velviria.almanac.shengxiao.vm.ShengXiaoMainVm
import com.velviria.almanac.shengxiao.vm.ShengXiaoTabVm
import com.velviria.almanac.util.res.ResourceUtils
import analytics.Analytics

class ShengXiaoMainFragment : BaseBindingFragment<ShengxiaoFragmentMainBinding>() {
    companion object {
        /**
         * The four keys written here must match the ones initViews reads back.
         */
        fun newInstance(animalIndex: Int, type: Int, extra1: Int, extra2: Int) =
            ShengXiaoMainFragment().apply {
                arguments = Bundle().apply {
                    putInt("INDEX", animalIndex)
                    putInt("TYPE", type)
                    putInt("EXTRA1", extra1)
                    putInt("EXTRA2", extra2)
                }
            }
    }

    private val viewModel: ShengXiaoMainVm by activityViewModels()

    private var animalIndex: Int = -1
    private var selectYear: Int = -1
    private var selectMonth: Int = -1
    private var currentTab: Int = 0
    /**
     * Holds the previously selected tab position, so the selection handler can name the tab being
     * left.
     */
    private var lastTab: Int = 0

    /**
     * Maps lastTab to an event name. Positions outside 0..4 give an empty name. Because lastTab is
     * updated only after the event is sent, moving from today (0) to week (2) sends
     * "V215_zodiac_today_click" with the value "week".
     */
    private fun getCurrentTabEvent(): String {
        return when (lastTab) {
            0 -> "V215_zodiac_today_click"
            1 -> "V215_zodiac_tomorrow_click"
            2 -> "V215_zodiac_week_tab_click"
            3 -> "V215_zodiac_month_tab_click"
            4 -> "V215_zodiac_year_tab_click"
            else -> ""
        }
    }

    override fun initViews() {
        // Bundle.getInt returns 0 for a missing key, so the -1 fallback applies only when there
        // are no arguments at all.
        animalIndex = arguments?.getInt("INDEX") ?: -1
        currentTab = arguments?.getInt("TYPE") ?: 0
        selectYear = arguments?.getInt("EXTRA1") ?: -1
        selectMonth = arguments?.getInt("EXTRA2") ?: -1

        viewBinding.tabLayout.setTabRippleColorResource(android.R.color.transparent)
        viewBinding.tabLayout.tabRippleColor = null
        viewBinding.tabLayout.setupTabPages(viewBinding.viewPager,
            tabTextTransform = object : TabPageProvider<ShengXiaoTabVm.ShengXiaoTab> {
                override fun onTabPositionChanged(tab: TabLayout.Tab, position: Int) {
                    // Each tab gets its own inflated custom view, and its label is looked up by
                    // position, so viewModel.tabs must cover every tab position.
                    val tabItemBinding = ShengxiaoMainTabItemBinding.inflate(layoutInflater).apply {
                        lifecycleOwner = this@ShengXiaoMainFragment
                        tabText = ResourceUtils.getString(viewModel.tabs[position].tabText)
                    }
                    tab.customView = tabItemBinding.root
                }

                override fun onTabSelectedChanged(tab: TabLayout.Tab, selected: Boolean) {
                    super.onTabSelectedChanged(tab, selected)
                    if (selected) {
                        when (tab.position) {
                            0 -> Analytics.onEventWithValue(activity, getCurrentTabEvent(), "today")
                            1 -> Analytics.onEventWithValue(activity, getCurrentTabEvent(), "tomorrow")
                            2 -> Analytics.onEventWithValue(activity, getCurrentTabEvent(), "week")
                            3 -> Analytics.onEventWithValue(activity, getCurrentTabEvent(), "month")
                            4 -> Analytics.onEventWithValue(activity, getCurrentTabEvent(), "year")
                        }
                        // Set after the event is sent, so the next selection reports this tab as
                        // the one left.
                        lastTab = tab.position
                    }
                }

                override fun createFragment(
                    tabData: ShengXiaoTabVm.ShengXiaoTab,
                    position: Int
                ): Fragment = when (tabData.type) {
                    0 -> ShengXiaoTabFm.newInstance(0)
                    1 -> ShengXiaoTabFm.newInstance(1)
                    2 -> ShengXiaoTabFm.newInstance(2)
                    3 -> ShengXiaoMonthFm.newInstance(selectMonth)
                    4 -> ShengXiaoYearFm.newInstance(selectYear)
                    else -> ShengXiaoTabFm.newInstance(0)
                }
            })
            .resetData(viewModel.tabs)

        with(viewBinding.viewPager) {
            // With swiping off, pages change only through the tab strip.
            isUserInputEnabled = false
            offscreenPageLimit = 5
            // ViewPager2 hosts its pages in an internal RecyclerView child
            var recyclerView: RecyclerView? = null
            // Takes the first RecyclerView child, if one exists. If none is found, the two calls
            // below are skipped through the null-safe operator.
            for (index in 0..<childCount) {
                val child = getChildAt(index)
                if (child is RecyclerView) {
                    recyclerView = child
                    break
                }
            }
            recyclerView?.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            recyclerView?.setItemViewCacheSize(5)
        }

        // Selects each tab whose type equals the TYPE argument, but only if the adapter already
        // holds that index. If no tab matches, the pager keeps its default selection.
        viewModel.tabs.forEachIndexed { index, tab ->
            if (tab.type == currentTab &&
                (viewBinding.viewPager.adapter?.itemCount ?: 0) > index
            ) {
                viewBinding.tabLayout.getTabAt(index)?.select()
            }
        }

        viewModel.currentShengXiao.observe(this) { shengXiao ->
            viewBinding.blockTop.run {
                ivIcon.setImageResource(shengXiao.icon)
                tvName.setText(shengXiao.name)
            }
        }
        // A null date clears both text views.
        viewModel.shengXiaoDate.observe(this) { shengXiaoDate ->
            viewBinding.blockTop.run {
                tvDate1.text = shengXiaoDate?.firstString
                tvDate2.text = shengXiaoDate?.secondString
            }
        }

        viewBinding.blockTop.blockShengXiao.setOnClick {
            // Opens the picker on the current animal's index, or on index 0 when none is set yet.
            // The callback stores the pick in currentShengXiao, which the observer above renders.
            viewModel.showShengXiaoPickerDialog(
                this@ShengXiaoMainFragment,
                childFragmentManager,
                viewModel.currentShengXiao.value?.index ?: 0
            ) {
                viewModel.currentShengXiao.value = it
                val event = when (viewBinding.viewPager.currentItem) {
                    0 -> "V215_zodiac_today_switch_click"
                    1 -> "V215_zodiac_tomorrow_switch_click"
                    2 -> "V215_zodiac_week_switch_click"
                    3 -> "V215_zodiac_month_switch_click"
                    4 -> "V215_zodiac_year_switch_click"
                    else -> ""
                }
                // The value is one-based: index 0 is sent as "1".
                Analytics.onEventWithValue(
                    activity, event, (it.index + 1).toString()
                )
            }
            // Logged on each tap of the card and keyed by the current page position. Positions
            // outside 0..4 give an empty name.
            val event = when (viewBinding.viewPager.currentItem) {
                0 -> "V215_zodiac_today_topCard_click"
                1 -> "V215_zodiac_tomorrow_topCard_click"
                2 -> "V215_zodiac_week_topCard_click"
                3 -> "V215_zodiac_month_topCard_click"
                4 -> "V215_zodiac_year_topCard_click"
                else -> ""
            }
            Analytics.onEvent(activity, event)
        }

        // Runs after the observers are registered.
        loadData()
    }

    /**
     * Passes animalIndex, which stays -1 when the fragment has no arguments.
     */
    private fun loadData() = viewModel.getShengXiaoList(requireContext(), animalIndex)
}
