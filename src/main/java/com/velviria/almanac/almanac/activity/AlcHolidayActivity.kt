/*
 * Shows holiday images grouped by year in swipeable tabs. initData shows a loading view and asks
 * HolidayPresenter for data. The presenter's requestSuccess callback hides the loading view and
 * builds one AlcHolidayFragment per HolidayImage, with a matching tab label. An empty result hides
 * the tabs and pager and shows tvEmpty instead.
 */
package com.velviria.almanac.almanac.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.mvp.view.HolidayImageView
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.bean.HolidayImage
import com.velviria.almanac.almanac.databinding.AlcActivityHolidayBinding
import com.velviria.almanac.almanac.databinding.AlcLayoutTabItemBinding
import com.velviria.almanac.almanac.fragment.AlcHolidayFragment
import com.velviria.almanac.almanac.presenter.HolidayPresenter
import com.velviria.almanac.base.basemvp.BaseSuperActivity
import com.velviria.almanac.expansion.TabPageProvider
import com.velviria.almanac.expansion.bindTabLayout
import analytics.Analytics

class AlcHolidayActivity : BaseSuperActivity(), HolidayImageView {

    companion object {

        fun start(context: Context, position: Int) {
            val intent = Intent(context, AlcHolidayActivity::class.java)
            intent.putExtra("intentId", position)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun startUI(context: Context, position: Int) {
            start(context, position)
        }
    }

    private val mPresenter by lazy { HolidayPresenter() }

    lateinit var mainBinding: AlcActivityHolidayBinding

    override fun getPresenterList(): List<*> = listOf(mPresenter)

    override fun onCreateView() {
        mainBinding = AlcActivityHolidayBinding.inflate(layoutInflater)
        setContentView(mainBinding.root)
    }

    /**
     * The loading view is hidden before binding, so it is gone even when the list is empty.
     */
    override fun requestSuccess(dataList: List<HolidayImage>) {
        hideLoading()
        bindData(dataList)
    }

    /**
     * With an empty list, bindTabLayout still runs with empty lists; only the visibility switch
     * shows the empty state.
     */
    private fun bindData(dataList: List<HolidayImage>) {
        mainBinding.run {
            if (dataList.isEmpty()) {
                tvEmpty.visibility = View.VISIBLE
                vTabBar.visibility = View.GONE
                vVp2Content.visibility = View.GONE
            } else {
                tvEmpty.visibility = View.GONE
                vTabBar.visibility = View.VISIBLE
                vVp2Content.visibility = View.VISIBLE
            }
        }

        val fragmentList = mutableListOf<Fragment>()
        val tabList = mutableListOf<String>()
        dataList.forEach {
            val fragment = AlcHolidayFragment.newInstance(it)
            fragmentList.add(fragment)

            // The label prefers year_alisa, then year, and falls back to an empty label when both
            // are null.
            val year: String = it.year_alisa ?: it.year ?: ""
            tabList.add(year)
        }
        mainBinding.vTabBar.bindTabLayout(
            mainBinding.vVp2Content,
            adapter = TabAdapter(fragmentList, this, tabList)
        ).resetData(tabList)
        // ViewPager2 rejects an offscreen limit of 0
        if (dataList.isNotEmpty()) {
            // Setting the limit to the page count keeps every year's fragment alive, so pages are
            // never rebuilt while swiping.
            mainBinding.vVp2Content.offscreenPageLimit = dataList.size
            mainBinding.vVp2Content.setCurrentItem(getBundleValue("intentId", 0), false)
        }
    }

    class TabAdapter(
        private val fragments: List<Fragment>,
        private val activity: AlcHolidayActivity,
        private val tabList: List<String>
    ) : TabPageProvider<String> {

        /**
         * tabData is ignored; fragments are matched to tabs by position only.
         */
        override fun createFragment(tabData: String, position: Int): Fragment = fragments[position]

        override fun onTabPositionChanged(tab: TabLayout.Tab, position: Int) {
            val tabBinding = AlcLayoutTabItemBinding.inflate(activity.layoutInflater, activity.mainBinding.vTabBar, false)
                .apply { tvTab.text = tabList[position] }
            tab.customView = tabBinding.root
        }
    }

    override fun isHideStatus(): Boolean = true

    override fun initView() {
        supportActionBar?.hide()

        Analytics.onEvent(this, "V216_continuous_vacation_show")

        // The transparent ripple resource together with a null tabRippleColor removes the touch
        // ripple on the tabs.
        findViewById<TabLayout>(R.id.vTabBar).setTabRippleColorResource(android.R.color.transparent)
        mainBinding.vTabBar.tabRippleColor = null

        // Reads the starting page from the "intentId" extra, with 0 as the default.
        mainBinding.vVp2Content.setCurrentItem(getBundleValue("intentId", 0), false)
        mainBinding.vVp2Content.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            // Sends the zero-based position as a plain string, for example "0" for the first tab.
            override fun onPageSelected(position: Int) {
                Analytics.onEventWithValue(this@AlcHolidayActivity, "V216_continuous_vacation_tab", position.toString())
            }
        })
    }

    /**
     * Shows the loading view before the request, so requestSuccess is the only place that hides
     * it.
     */
    override fun initData() {
        showLoading(false)
        mPresenter.requestHoliday()
    }

    override fun initListener() {
    }

}
