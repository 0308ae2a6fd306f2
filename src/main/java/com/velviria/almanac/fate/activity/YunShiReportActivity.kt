/*
 * Shows today-question and month-question pages in a tab pager built by setupWithFragments with a
 * ReportTabCallback. The "INDEX" and "DATE" extras choose the first page and the date passed to
 * both fragments.
 */
package com.velviria.almanac.fate.activity

import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.expansion.setupWithFragments
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.databinding.FateActivityYunshiReportBinding

class YunShiReportActivity : BindingBaseUI<FateActivityYunshiReportBinding>() {
    /**
     * Public because ReportTabCallback reads tab labels from it by position, so it must be filled
     * before the tabs are set up.
     */
    val tabs = mutableListOf<String>()

    override fun initBinding(binding: FateActivityYunshiReportBinding) {
    }

    override fun initViews() {
        val current = intent.getIntExtra("INDEX", 0)
        // A missing DATE extra falls back to the current time in milliseconds.
        val date = intent.getLongExtra("DATE", System.currentTimeMillis())
        tabs.add(getString(R.string.fate_tab_today_question))
        tabs.add(getString(R.string.fate_tab_month_question))

        // 这里做多个Tab的setup
        viewBinding.tabLayout.setTabRippleColorResource(android.R.color.transparent)
        // The ripple is first set to a transparent color resource and then cleared to null.
        viewBinding.tabLayout.tabRippleColor = null
        viewBinding.tabLayout.setupWithFragments(
            viewBinding.viewPager,
            callback = ReportTabCallback(date, this)
        ).resetData(tabs)

        // This runs after resetData has supplied the pages, so the index has pages to land on; it
        // defaults to 0, the today tab.
        viewBinding.viewPager.setCurrentItem(current)
    }
}
