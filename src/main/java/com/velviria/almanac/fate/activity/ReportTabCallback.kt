/*
 * Builds the custom tab views and the pages for the two-tab pager in YunShiReportActivity. Each
 * tab label is read from the activity's tabs list by position, and the date given to the
 * constructor goes to whichever fragment is created.
 */
package com.velviria.almanac.fate.activity

import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.expansion.TabPageProvider
import com.velviria.almanac.fate.databinding.FateMainTabItemBinding
import com.velviria.almanac.fate.fragment.MonthQuestionFragment
import com.velviria.almanac.fate.fragment.TodayQuestionFragment

class ReportTabCallback(private val date: Long, private val activity: YunShiReportActivity) :
    TabPageProvider<String> {
    override fun onTabPositionChanged(tab: TabLayout.Tab, position: Int) {
        val item = FateMainTabItemBinding.inflate(activity.layoutInflater)
        // The activity is set as lifecycle owner so the tab item's data binding can follow the
        // activity's lifecycle.
        item.lifecycleOwner = activity
        item.tabText = activity.tabs[position]
        tab.customView = item.root
    }

    override fun createFragment(tabData: String, position: Int): Fragment {
        // Position 0 gets TodayQuestionFragment and every other position gets
        // MonthQuestionFragment, both built from the same date.
        return if (position == 0) TodayQuestionFragment.newInstance(date)
        else MonthQuestionFragment.newInstance(date)
    }
}
