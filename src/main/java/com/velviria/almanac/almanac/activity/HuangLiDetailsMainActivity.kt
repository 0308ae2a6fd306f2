/*
 * Hosts a tabbed pager of almanac detail pages for one chosen date. The static start method passes
 * a TYPE and a DATE extra. initBinding reads them, gives the date to the view model, makes the
 * title open a date picker, and binds a ViewPager2 to the tab layout. Tabs emitted by the view
 * model fill the adapter, and as tabs are labelled the pager jumps to the one whose action equals
 * TYPE. The almanac data keeps the title date current, and loading starts only after every
 * observer is registered.
 */
package com.velviria.almanac.almanac.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import androidx.activity.viewModels
import androidx.core.view.children
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.adapter.BaseFragmentPagerAdapter
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlmanacActivityDetailsTabBinding
import com.velviria.almanac.almanac.fragment.HuangLiDetailsFragment
import com.velviria.almanac.almanac.vm.HuangLiDetailsMainVm
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.enum_.AlmanacType
import com.velviria.almanac.expansion.TabListener
import com.velviria.almanac.expansion.formatCalendar
import com.velviria.almanac.expansion.setupWithViewPager
import com.velviria.almanac.util.res.ResourceUtils
import java.util.Calendar

/**
 * 黄历详细界面的Main页面
 *
 * 包括最外层的标题等
 */
class HuangLiDetailsMainActivity : BindingBaseUI<AlmanacActivityDetailsTabBinding>() {

    companion object {
        fun start(context: Context, type: String?, date: Long?) {
            Intent(context, HuangLiDetailsMainActivity::class.java)
                .apply {
                    // A non-Activity context has no task to join, so startActivity would throw
                    // without FLAG_ACTIVITY_NEW_TASK.
                    if (context !is Activity) this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    putExtra("TYPE", type)
                    putExtra("DATE", date)
                    context.startActivity(this)
                }
        }
    }

    /**
     * Scoped to this activity, so the state survives configuration changes.
     */
    private val viewModel by viewModels<HuangLiDetailsMainVm>()

    /**
     * Called once, as the last step of initBinding, so both results reach observers that are
     * already attached.
     */
    private fun loadData() {
        viewModel.loadExplain()
        viewModel.loadPageData()
    }

    /**
     * Built lazily on first use in initBinding; each AlmanacType in the tab data gets its own
     * HuangLiDetailsFragment.
     */
    private val adapter by lazy {
        object : BaseFragmentPagerAdapter<AlmanacType>(this) {
            override fun onCreateFragment(data: AlmanacType, position: Int): Fragment {
                return HuangLiDetailsFragment.newInstance(data)
            }
        }
    }

    override fun initBinding(binding: AlmanacActivityDetailsTabBinding) {
        val type = intent.getStringExtra("TYPE")
        // When no date extra is present, the current time is used.
        val date = intent.getLongExtra("DATE", Calendar.getInstance().timeInMillis)
        // The date is set before loadData runs, so the page data is for the requested day.
        viewModel.onCalendarPicker(date)

        binding.titleBar.setLeftIconClick { finish() }
        binding.titleBar.setTitleClick { viewModel.showDatePickerDialog(it.context) }
        viewBinding.titleBar.fullBinding.titleText.let {
            // Puts an indicator icon to the right of the title text, tinted black below to show
            // the title can be tapped.
            it.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.base_title_text_indicator, 0)
            TextViewCompat.setCompoundDrawableTintList(
                it,
                ColorStateList.valueOf(ResourceUtils.getColor(R.color.alc_base_black))
            )
        }

        binding.viewPager2.let {
            // ViewPager2 keeps its pages in an internal RecyclerView child; the always-true
            // predicate just takes the first one found.
            val recyclerView: RecyclerView? = it
                .children
                .filterIsInstance<RecyclerView>()
                .find { matching -> true }

            //防止过度滚动
            recyclerView?.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            // A cache of 32767 views keeps pages that were visited out of the recycler pool, so
            // they are not rebuilt on return.
            recyclerView?.setItemViewCacheSize(Short.MAX_VALUE.toInt())
        }

        binding.viewPager2.adapter = adapter
        binding.tabLayout.setupWithViewPager(binding.viewPager2, true, object :
            TabListener {
            // Runs per tab position: it labels the tab from the view model's tab data, and if that
            // tab's action matches the TYPE extra, it selects the page without a scroll animation.
            override fun onTabPositionChanged(tab: TabLayout.Tab, position: Int) {
                val tabData = viewModel.getTabData(position)
                tab.text = tabData.tabText
                if (tabData.action == type) {
                    binding.viewPager2.setCurrentItem(position, false)
                }
            }
        })

        viewModel.almanacData.observe(this) {
            // Shows the solar date in a year-month-day pattern.
            binding.titleBar.setBarTitle(it.solar.formatCalendar("yyyy年MM月dd日"))
        }

        // Each emission replaces the adapter's whole page list.
        viewModel.tabs.observe(this@HuangLiDetailsMainActivity) { adapter.resetData(it) }

        loadData()
    }
}
