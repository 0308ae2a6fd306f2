/*
 * Hosts three tab pages (chart, explanation and fate) over a view pager and keeps the shared
 * MingPanViewModel in step with the current record. The starting page and the explanation
 * sub-index arrive as INDEX and TYPE extras, or later through onNewIntent or a SwitchTabEvent.
 * Each of these paths moves the pager and writes the sub-index into currentAnalysisTab. The
 * EventBus registration made in onCreate is paired with unregistration in onDestroy.
 */
package com.velviria.almanac.fate.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels

import app.vip.RecordManager

import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.databinding.BaseTitleTabBinding
import com.velviria.almanac.event.SwitchTabEvent
import com.velviria.almanac.expansion.TabPageProvider
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.expansion.setupWithViewPager
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.databinding.YunshiActivityBzmpMainBinding
import com.velviria.almanac.fate.fragment.ExplainTabFragment
import com.velviria.almanac.fate.fragment.FateFragment
import com.velviria.almanac.fate.fragment.MingPanFragment
import com.velviria.almanac.fate.viewModel.MingPanViewModel

class BzPaiPanMainActivity : BindingBaseUI<YunshiActivityBzmpMainBinding>() {
    /**
     * Page index from the INDEX extra. initViews reads it before the tabs are built, so the
     * matching tab can be selected as each one is attached.
     */
    private var currentTab: Int = 0
    /**
     * Sub-index from the TYPE extra. It is handed to ExplainTabFragment when page 1 is created, so
     * it must be set before the pager builds its fragments.
     */
    private var explainIndex = 0
    private val viewModel by viewModels<MingPanViewModel>()

    companion object {
        fun start(context: Context?, index: Int, type: Int) {
            val starter = Intent(context, BzPaiPanMainActivity::class.java).apply {
                putExtra("INDEX", index)
                putExtra("TYPE", type)
            }
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context?.startActivity(starter)
        }
    }

    /**
     * Jumps to the page without a scroll animation and publishes the sub-index. subIndex defaults
     * to 0.
     */
    private fun selectTabAndChild(tab: Int, subIndex: Int = 0) {
        viewBinding.viewPager.setCurrentItem(tab, false)
        viewModel.currentAnalysisTab.value = subIndex
    }

    override fun initBinding(binding: YunshiActivityBzmpMainBinding) {
    }

    override fun initViews() {
        currentTab = intent.getIntExtra("INDEX", 0)
        explainIndex = intent.getIntExtra("TYPE", 0)

        viewBinding.ivBack.setOnClick {
            onBackPressed()
        }
        val tabs = arrayListOf(
            getString(R.string.yunshi_tab_mingpan),
            getString(R.string.yunshi_tab_explain),
            getString(R.string.yunshi_tab_fate)
        )
        viewBinding.tabLayout.setupWithViewPager(
            viewBinding.viewPager,
            false,
            provider = object : TabPageProvider<String> {
                // Each tab gets a custom title view inflated from tabs by its position. The tab
                // whose position equals currentTab is selected, so INDEX 2, for example,
                // highlights the fate tab.
                override fun onTabPositionChanged(tab: TabLayout.Tab, position: Int) {
                    val itemBinding =
                        BaseTitleTabBinding.inflate(layoutInflater)
                    itemBinding.tvTab.text = tabs[position]
                    tab.customView = itemBinding.root
                    if (tab.position == currentTab) {
                        tab.select()
                    }
                }

                override fun onTabSelectedChanged(tab: TabLayout.Tab, selected: Boolean) {
                }

                // Positions 0 and 1 give the chart and explanation pages. Any other position,
                // which here can only be 2, gives FateFragment.
                override fun createFragment(tabData: String, position: Int) = when (position) {
                    0 -> MingPanFragment()
                    1 -> ExplainTabFragment.newInstance(explainIndex)
                    else -> FateFragment.newInstance()
                }
            }
        ).resetData(tabs)
        // Also moves the pager to the requested page, using the default scroll behaviour.
        viewBinding.viewPager.setCurrentItem(currentTab)

        // 当前档案变化时刷新命盘数据
        RecordManager.currentRecord.observe(this) {
            // Each time the current record changes, base info, chart and xi chart data for that
            // record are reloaded into the view model.
            viewModel.getBaseInfo(it)
            viewModel.getBasePaiPan(it)
            viewModel.getBaseXiPan(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        de.greenrobot.event.EventBus.getDefault().register(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        de.greenrobot.event.EventBus.getDefault().unregister(this)
    }

    /**
     * EventBus calls this on the main thread for each SwitchTabEvent. It follows the same steps as
     * selectTabAndChild, using the event's tab and subIndex.
     */
    fun onEventMainThread(event: SwitchTabEvent) {
        viewBinding.viewPager.setCurrentItem(event.tab, false)
        viewModel.currentAnalysisTab.value = event.subIndex
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null intent or missing extras give page 0 and sub-index 0.
        selectTabAndChild(intent?.getIntExtra("INDEX", 0) ?: 0, intent?.getIntExtra("TYPE", 0) ?: 0)
    }
}
