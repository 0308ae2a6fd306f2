/*
 * Shows the user's widgets on four size tabs, each backed by a MyWidgetFragment page in a
 * ViewPager2. The tab labels are collected into tabs first, because setupTabs reads them by
 * position in configureTab and receives them through resetData. The manage button flips isEdit and
 * pushes the new value into the value returned by viewModel.isEdit(), so anything observing that
 * value can switch into edit mode.
 */
package com.velviria.almanac.widget.activity

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.expansion.TabPageProvider
import com.velviria.almanac.expansion.setupTabs
import com.velviria.almanac.widget.R
import com.velviria.almanac.widget.databinding.AlcActivityMyWidgetsBinding
import com.velviria.almanac.widget.databinding.AlcWidgetTabItemBinding
import com.velviria.almanac.widget.fragment.MyWidgetFragment
import com.velviria.almanac.widget.vm.MyWidgetViewModel
import service.ServiceLocator
import analytics.Analytics

class MyWidgetsActivity : BindingBaseUI<AlcActivityMyWidgetsBinding>() {

    /**
     * Mirrors the edit state last written to the view model, and starts off when the screen opens.
     */
    var isEdit = false
    /**
     * Tab labels, where list order is page order; configureTab indexes this list by position, so
     * it must be filled before setupTabs runs.
     */
    private val tabs = mutableListOf<String>()
    private val viewModel: MyWidgetViewModel by viewModels()

    companion object {
        // Stores index under "INDEX"; the startActivity call is skipped when context is null.
        fun start(context: Context?, index: Int) {
            val starter = Intent(context, MyWidgetsActivity::class.java)
            starter.putExtra("INDEX", index)
            context?.startActivity(starter)
        }
    }

    override fun initViews() {
        Analytics.onEvent(
            this,
            "V219_widgetMine_show"
        )
        // 添加 Tabs 标签
        tabs.add(getString(R.string.alc_wdt_size_xs))
        // The order of these adds fixes positions 0 to 3, which createFragment maps to fragment
        // arguments.
        tabs.add(getString(R.string.alc_wdt_size_s))
        tabs.add(getString(R.string.alc_wdt_size_mh))
        tabs.add(getString(R.string.alc_wdt_size_l))

        // 设置 UI 部分
        viewBinding.titleBar.setLeftIconClick { onBackPressed() }
        viewBinding.titleBar.setBarTitle(getString(R.string.alc_my_wdt))
        viewBinding.titleBar.setRightIconClick {
            Analytics.onEvent(
                this@MyWidgetsActivity,
                "V219_widgetMine_rightBtn"
            )
            val widgetProvider = ServiceLocator.getInstance().widgetProvider
            widgetProvider.showOperationDialog(supportFragmentManager)
        }

        // 获取 Intent 中传入的页面 INDEX
        val index = intent.getIntExtra("INDEX", 0)

        with(viewBinding.viewPager) {
            // Turns off swiping, so the user cannot drag between pages.
            isUserInputEnabled = false

            // ViewPager2 的内部 RecyclerView
            val recyclerView = children.firstOrNull { it is RecyclerView } as? RecyclerView
            // The RecyclerView is looked up among the pager's children with a safe cast, so these
            // settings are simply skipped if no such child exists.
            recyclerView?.apply {
                overScrollMode = RecyclerView.OVER_SCROLL_NEVER
                // With four tabs, a cache of four lets every page's view stay attached instead of
                // being rebound on each switch.
                setItemViewCacheSize(4)
            }
        }

        viewBinding.tabLayout.setTabRippleColorResource(android.R.color.transparent)
        // Clearing the ripple color removes the touch ripple on tabs.
        viewBinding.tabLayout.tabRippleColor = null
        viewBinding.tabLayout.setupTabs(
            viewBinding.viewPager,
            tabProvider = object : TabPageProvider<String> {
                override fun onTabPositionChanged(tab: TabLayout.Tab, position: Int) {
                    val tabItemView =
                        AlcWidgetTabItemBinding.inflate(layoutInflater, viewBinding.tabLayout, false)
                    // Throws if tabs has fewer entries than the pager has pages.
                    tabItemView.tvTab.text = tabs[position]
                    tab.customView = tabItemView.root
                }

                override fun createFragment(tabData: String, position: Int): Fragment {
                    // The argument is not the position plus one, for example position 1 passes 3
                    // and position 2 passes 2; any position of 3 or more falls through to 4.
                    return when (position) {
                        0 -> MyWidgetFragment.newInstance(1)
                        1 -> MyWidgetFragment.newInstance(3)
                        2 -> MyWidgetFragment.newInstance(2)
                        else -> MyWidgetFragment.newInstance(4)
                    }
                }
            }
        ).resetData(tabs)
        viewBinding.viewPager.setCurrentItem(index, false)


        viewBinding.tvManage.setOnClickListener {
            // The local flag is flipped first and then published, so the view model and the label
            // always agree.
            isEdit = !isEdit
            viewModel.isEdit.value = isEdit
            viewBinding.tvManage.text = if (isEdit) "完成" else "管理"
        }
    }


    override fun initBinding(binding: AlcActivityMyWidgetsBinding) = Unit

}
