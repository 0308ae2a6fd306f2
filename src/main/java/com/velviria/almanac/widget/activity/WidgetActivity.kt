/*
 * Shows a two-tab screen whose pages live in a ViewPager2: position 0 is a WidgetFragment and any
 * other position is a WallPaperFragment. initViews fills the tab titles, binds the TabLayout and
 * only then hands the titles to the adapter, so each tab's custom view can read its title by
 * position. The "INDEX" extra picks the page shown first. Swiping is turned off, so the page
 * changes only through the tabs or through an IntHolder event received while the activity is
 * registered on the event bus between onCreate and onDestroy.
 */
package com.velviria.almanac.widget.activity

import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.adapter.BaseFragmentPagerAdapter
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.databinding.BaseTitleTabBinding
import com.velviria.almanac.expansion.TabListener
import com.velviria.almanac.expansion.ToastUtils
import com.velviria.almanac.expansion.bindViewPager
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.widget.R
import com.velviria.almanac.widget.databinding.AlcActivityWidgetBinding
import com.velviria.almanac.widget.fragment.WallPaperFragment
import com.velviria.almanac.widget.fragment.WidgetFragment
import bus.EventBusHelper
import valueholder.IntHolder

class WidgetActivity : BindingBaseUI<AlcActivityWidgetBinding>() {

    /**
     * Builds pages by position alone; the title string passed in is not used to choose the
     * fragment.
     */
    private val mTabAdapter = object : BaseFragmentPagerAdapter<String>(this) {

        override fun onCreateFragment(data: String, position: Int): Fragment {
            return if (position == 0) WidgetFragment.newInstance() else WallPaperFragment.create()
        }

    }

    /**
     * Tab titles in adapter order, read by index in onTabPositionChanged, so both lists must keep
     * the same order.
     */
    private val tabs = arrayListOf<String>()

    override fun initBinding(binding: AlcActivityWidgetBinding) {}

    override fun initViews() {
        tabs.add(getString(R.string.alc_widget))
        tabs.add(getString(R.string.alc_wall_paper))

        Analytics.onEvent(this, "V219_widgetMain_show")

        viewBinding.ivBack.setOnClick { onBackPressed() }
        viewBinding.tvMyWidget.setOnClick {
            MyWidgetsActivity.start(this, 0)
        }

        // With no extra the value is 0, which opens the widget page.
        val index = intent.getIntExtra("INDEX", 0)

        viewBinding.viewPager.apply {
            // Turns off user swiping, so pages change only from code.
            isUserInputEnabled = false
            adapter = mTabAdapter
            // ViewPager2 hosts its pages in an inner RecyclerView
            var recyclerView: RecyclerView? = null
            // Takes the first RecyclerView child; if there is none, the settings below are
            // skipped.
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                if (child is RecyclerView) {
                    recyclerView = child
                    break
                }
            }
            recyclerView?.let {
                it.overScrollMode = View.OVER_SCROLL_NEVER
                // With only two pages, a cache of two lets both page views stay cached instead of
                // being rebound.
                it.setItemViewCacheSize(2)
            }
        }
        viewBinding.tabLayout.bindViewPager(viewBinding.viewPager, true,
            object : TabListener {
                // Each tab gets a freshly inflated title view; when the tab at the requested index
                // is set up, the pager jumps to it without animation, so INDEX=1 opens the
                // wallpaper page directly.
                override fun onTabPositionChanged(tab: TabLayout.Tab, position: Int) {
                    tab.customView = BaseTitleTabBinding.inflate(
                        layoutInflater
                    ).run {
                        tvTab.text = tabs[position]
                        root
                    }
                    if (index == position) {
                        viewBinding.viewPager.setCurrentItem(position, false)
                    }
                }

                // The selected tab is bold at full opacity and the others are drawn at half
                // opacity; only selection is logged, with "01" for tab 0 and "02" for any other
                // tab.
                override fun onTabSelectedChanged(tab: TabLayout.Tab, selected: Boolean) {
                    tab.customView?.let { customView ->
                        BaseTitleTabBinding.bind(customView).apply {
                            tvTab.paint.isFakeBoldText = selected
                            tvTab.alpha = if (selected) 1.0f else 0.5f
                        }
                    }
                    if (tab.position == 0 && selected) {
                        Analytics.onEvent(this@WidgetActivity, "V219_widgetMain_tab_click", "01")
                    } else if (selected) {
                        Analytics.onEvent(this@WidgetActivity, "V219_widgetMain_tab_click", "02")
                    }
                }
            })

        mTabAdapter.resetData(tabs)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ToastUtils.setStatusBarTransparent(this, true)
        viewBinding.titleLayout.apply {
            setPadding(paddingStart, ToastUtils.getStatusBarHeight(context), paddingEnd, paddingBottom)
        }
        EventBusHelper.getInstance().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.getInstance().unregister(this)
    }

    /**
     * The event's value is used as the page index, and the change is animated.
     */
    fun onEventMainThread(event: IntHolder) {
        viewBinding.viewPager.setCurrentItem(event.value)
    }

    companion object {

        @JvmStatic
        fun start(context: Context?, index: Int) {
            val it = Intent(context, WidgetActivity::class.java)
            it.putExtra("INDEX", index)
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context?.startActivity(it)
        }
    }
}
