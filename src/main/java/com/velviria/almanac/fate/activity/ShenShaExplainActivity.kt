/*
 * Shows a two-tab pager explaining shishen and shensha. launch stores the starting page in the
 * "INDEX" extra. initViews then fills tabs, sets the adapter, tunes the pager's inner
 * RecyclerView, links the TabLayout and finally feeds the tab list with resetData. tabs must be
 * filled before any tab view reads tabs[position].
 */
package com.velviria.almanac.fate.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.adapter.BaseFragmentPagerAdapter
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.databinding.BaseTitleTabBinding
import com.velviria.almanac.expansion.TabListener
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.expansion.setupWithViewPager
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.databinding.FateActivityShenshaExplainBinding
import com.velviria.almanac.fate.fragment.ShenShaExplainFragment
import analytics.Analytics

/**
 * 神煞解析
 */
class ShenShaExplainActivity : BindingBaseUI<FateActivityShenshaExplainBinding>() {
    companion object {
        @JvmStatic
        fun launch(context: Context?, index: Int) {
            val intent = Intent(context, ShenShaExplainActivity::class.java)
            intent.putExtra("INDEX", index)
            // Starting an activity from a non-Activity context, such as the application context,
            // needs FLAG_ACTIVITY_NEW_TASK; CLEAR_TOP is added only in that case.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            context?.startActivity(intent)
        }
    }

    private val mTabAdapter = object : BaseFragmentPagerAdapter<String>(this) {
        override fun onCreateFragment(data: String, index: Int): Fragment {
            // The page depends only on its index: index 0 is the shishen tab and 1 the shensha
            // tab, matching the order in which initViews adds the labels.
            return ShenShaExplainFragment.newInstance(index)
        }
    }

    private val tabs = mutableListOf<String>()

    override fun initBinding(binding: FateActivityShenshaExplainBinding) {
    }

    override fun initViews() {
        tabs.add(getString(R.string.fate_shishen_explain))
        tabs.add(getString(R.string.fate_shensha_explain))

        // V230_shensha_explain_show
        Analytics.onEvent(this@ShenShaExplainActivity, "V230_shensha_explain_show")

        viewBinding.ivBack.setOnClick { onBackPressed() }

        // A missing extra defaults to 0, the first tab.
        val index = intent.getIntExtra("INDEX", 0)
        viewBinding.viewPager.adapter = mTabAdapter
        // ViewPager2 hosts its pages in an internal RecyclerView child
        var pageList: RecyclerView? = null
        // The search stops at the first RecyclerView child. If there is none, pageList stays null
        // and the tweaks below are skipped.
        for (i in 0 until viewBinding.viewPager.childCount) {
            val child = viewBinding.viewPager.getChildAt(i)
            if (child is RecyclerView) {
                pageList = child
                break
            }
        }
        pageList?.apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            // A cache of two item views is enough to keep both pages alive off screen.
            setItemViewCacheSize(2)
        }

        viewBinding.tabLayout.setupWithViewPager(viewBinding.viewPager, true, object : TabListener {
            override fun onTabPositionChanged(tab: TabLayout.Tab, position: Int) {
                val item = BaseTitleTabBinding.inflate(layoutInflater)
                item.tvTab.text = tabs[position]
                tab.customView = item.root
                // When the tab at the requested index gets its view, the pager jumps to it without
                // animation. An index outside 0..1 never matches, so the pager stays on the first
                // page.
                if (index == position) viewBinding.viewPager.setCurrentItem(position, false)
            }

            override fun onTabSelectedChanged(tab: TabLayout.Tab, selected: Boolean) {
                // A tab without a custom view is left as it is.
                val customView = tab.customView ?: return
                val item = BaseTitleTabBinding.bind(customView)
                item.tvTab.paint.isFakeBoldText = selected
                // The selected tab is bold at full opacity; the others are normal weight at half
                // opacity.
                item.tvTab.alpha = if (selected) 1.0f else 0.5f
            }
        })
        mTabAdapter.resetData(tabs)
    }
}
