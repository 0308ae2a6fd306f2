/*
 * Hosts a pager with four fortune tabs, for day, week, month and year, under a custom tab bar,
 * plus back and user-manager buttons. The start method passes the starting tab as the INDEX extra,
 * and initViews reads it before building the tabs. The tab labels, the custom tab views and the
 * fragment chosen for each position all share one index order. Adding or reordering a tab
 * therefore means changing initTabs and createFragment together.
 */
package com.velviria.almanac.fate.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.expansion.TabPageProvider
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.expansion.setupWithViewPager
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.databinding.BaziActivityYunshiBinding
import com.velviria.almanac.fate.databinding.BaziTabTextBinding
import com.velviria.almanac.fate.fragment.fate.DayTabFragment
import com.velviria.almanac.fate.fragment.fate.MonthTabFragment
import com.velviria.almanac.fate.fragment.fate.WeekTabFragment
import com.velviria.almanac.fate.fragment.fate.YearTabFragment
import com.velviria.almanac.system.FragmentLauncher

import module.router.ModuleRouter

/**
 * Registers the screen with ARouter under this path, so it can be opened by route as well as
 * through start.
 */
@Route(path = "/fate/service/today")
class BaziYunShiActivity : BindingBaseUI<BaziActivityYunshiBinding>() {

    private var currentTab = 0
    private val launcher = FragmentLauncher(this)

    override fun initBinding(binding: BaziActivityYunshiBinding) {
    }

    override fun initViews() {
        // Held until initTabs has built the pages, where it picks the first visible tab; a missing
        // extra means tab 0, day.
        currentTab = intent?.getIntExtra("INDEX", 0) ?: 0

        viewBinding.ivBack.setOnClick {
            onBackPressed()
        }
        // Tells ancestor views they may still intercept touches on the tab bar.
        viewBinding.tabLayout.requestDisallowInterceptTouchEvent(false)

        viewBinding.tvUserManager.setOnClick {
            ModuleRouter.openUserManager(launcher)
        }

        initTabs()
    }

    private val tabs: ArrayList<String> = ArrayList()
    private fun initTabs() {
        tabs.add(getString(R.string.yunshi_bzmp_day))
        tabs.add(getString(R.string.yunshi_bzmp_week))
        tabs.add(getString(R.string.yunshi_bzmp_month))
        tabs.add(getString(R.string.yunshi_bzmp_year))
        // Clears the touch ripple twice: once by resource and once by setting the color list to
        // null.
        viewBinding.tabLayout.setTabRippleColorResource(android.R.color.transparent)
        viewBinding.tabLayout.tabRippleColor = null
        viewBinding.tabLayout.setupWithViewPager(
            viewBinding.viewPager,
            false,
            provider = object : TabPageProvider<String> {
                override fun onTabSelectedChanged(tab: TabLayout.Tab, selected: Boolean) {
                    super.onTabSelectedChanged(tab, selected)
                    val tabView = tab.customView
                    // The selected tab's label grows to 18sp and the others go to 14sp; a tab
                    // without a custom view is skipped.
                    tabView?.findViewById<TextView>(R.id.tvName)?.textSize =
                        if (selected) 18f else 14f
                }

                override fun onTabPositionChanged(tab: TabLayout.Tab, position: Int) {
                    // Each tab gets its own inflated label view, with its text taken from tabs at
                    // the same position.
                    val binding = BaziTabTextBinding.inflate(layoutInflater)
                    binding.tvName.text = tabs[position]
                    tab.customView = binding.root
                }

                override fun createFragment(tabData: String, position: Int): Fragment {
                    // Positions 0 to 3 match the order in which the labels were added to tabs; any
                    // other position falls back to the day fragment.
                    return when (position) {
                        0 -> DayTabFragment.newInstance()
                        1 -> WeekTabFragment.newInstance()
                        2 -> MonthTabFragment.newInstance()
                        3 -> YearTabFragment.newInstance()
                        else -> DayTabFragment.newInstance()
                    }
                }
            }
        ).resetData(tabs)

        // The pager keeps its pages in an inner RecyclerView child. If one is found, the
        // overscroll glow is turned off and up to five page views are cached. That is more than
        // the four tabs, so switching tabs need not rebuild them.
        val mRecyclerView = viewBinding.viewPager.children.find { it is RecyclerView }
        if (mRecyclerView != null) {
            (mRecyclerView as RecyclerView).apply {
                overScrollMode = View.OVER_SCROLL_NEVER
                setItemViewCacheSize(5)
            }
        }
        // Set last, after the pages exist, so the tab from INDEX is the one shown.
        viewBinding.viewPager.currentItem = currentTab
    }

    companion object {
        /**
         * index becomes the INDEX extra that initViews reads; when context is null, nothing is
         * started.
         */
        fun start(context: Context?, index: Int = 0) {
            val intent = Intent(context, BaziYunShiActivity::class.java)
            intent.putExtra("INDEX", index)
            // Calling startActivity() from outside of an Activity context requires the FLAG_ACTIVITY_NEW_TASK flag
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context?.startActivity(intent)
        }
    }
}
