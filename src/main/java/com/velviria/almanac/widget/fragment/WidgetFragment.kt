/*
 * Builds a two-page tab screen in which a tab bar drives a ViewPager2 holding the widget list page
 * and the calendar widget page. initViews fills a fragment list and a title list in the same order
 * and passes both to TabCallback through bindTabsWithPager. For each position, the callback builds
 * that tab's custom view from the title, hands back the already-built fragment and logs an
 * analytics event when the selection changes. A single position indexes both lists, so they must
 * stay the same length and order.
 */
package com.velviria.almanac.widget.fragment

import analytics.Analytics
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.expansion.TabPageProvider
import com.velviria.almanac.expansion.bindTabsWithPager
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.widget.R
import com.velviria.almanac.widget.databinding.AlcFragmentWidgetBinding
import com.velviria.almanac.widget.databinding.AlcWidgetTabItemBinding

class WidgetFragment : BaseBindingFragment<AlcFragmentWidgetBinding>() {
    companion object {
        fun newInstance(): WidgetFragment {
            return WidgetFragment()
        }
    }

    override fun initViews() {
        val childFragmentList = mutableListOf<Fragment>()
        val childTitleList = mutableListOf<String>()
        // 热门推荐
        childFragmentList.add(WidgetItemFragment.newInstance())
        childTitleList.add(getString(R.string.alc_hot_widget))
        // 万年历
        childFragmentList.add(WidgetCalendarFragment.createFragment())
        childTitleList.add(getString(R.string.alc_calendar_widget))
        // Both calls remove the tab press ripple.
        viewBinding.vTabBar.setTabRippleColorResource(android.R.color.transparent);
        viewBinding.vTabBar.setTabRippleColor(null);
        // bindTabsWithPager returns an object whose resetData receives the titles. Each title's
        // position is later passed back to the callback below.
        viewBinding.vTabBar.bindTabsWithPager(
            viewBinding.vVp2Content,
            callback = TabCallback(
                childFragmentList,
                this@WidgetFragment,
                childTitleList
            )
        ).resetData(childTitleList)
        // 提前创建fragment
        viewBinding.vVp2Content.offscreenPageLimit = 2
    }

    class TabCallback(
        val fragments: List<Fragment>,
        val fragment: WidgetFragment,
        val titles: List<String>
    ) :
        TabPageProvider<String> {
        override fun onTabPositionChanged(tab: TabLayout.Tab, position: Int) {
            // The tab bar is passed only as the layout parent and is not attached (attachToRoot
            // false), so the tab bar itself places the returned root as the custom view.
            val tabItemBinding = AlcWidgetTabItemBinding.inflate(
                fragment.layoutInflater,
                fragment.viewBinding.vTabBar,
                false
            )
            tabItemBinding.tvTab.text = titles[position].toString()
            tab.customView = tabItemBinding.root
        }

        override fun onTabSelectedChanged(tab: TabLayout.Tab, selected: Boolean) {
            super.onTabSelectedChanged(tab, selected)
            // Label 01 is sent only when position 0 becomes selected. Every other call sends 02,
            // including a deselect of position 0.
            if (tab.position == 0 && selected) {
                Analytics.onEvent(
                    fragment.activity,
                    "V219_widgetMain_widget_tab_click",
                    "01"
                )
            } else {
                Analytics.onEvent(
                    fragment.activity,
                    "V219_widgetMain_widget_tab_click",
                    "02"
                )
            }
        }

        /**
         * This returns the instance built in initViews rather than a new one, so the same fragment
         * is reused each time that position is asked for.
         */
        override fun createFragment(tabData: String, position: Int): Fragment =
            fragments[position]
    }

    override fun initBinding(binding: AlcFragmentWidgetBinding) {
        super.initBinding(binding)
    }
}
