/*
 * Builds the reminder settings screen as three tabs, each holding a RemindFragment created with
 * index 0, 1 or 2. The tabs take their titles from the notify_types string array and are bound to
 * the view pager through bindViewPager.
 */
package com.velviria.almanac.main.ui

import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.expansion.TabPageProvider
import com.velviria.almanac.expansion.ToastUtils
import com.velviria.almanac.expansion.bindViewPager
import com.velviria.almanac.main.R
import com.velviria.almanac.main.databinding.MainActivityNotifySettingBinding
import com.velviria.almanac.main.fragment.RemindFragment

//通知提醒设置页
class NotifySettingActivity : BindingBaseUI<MainActivityNotifySettingBinding>() {

    /**
     * Nothing is set up here; all wiring happens in initViews.
     */
    override fun initBinding(binding: MainActivityNotifySettingBinding) {

    }

    override fun initViews() {
        viewBinding.actionbar.setLeftIconClick { onBackPressed() }
        val fragments = ArrayList<Fragment>()
        fragments.add(RemindFragment.newInstance(0))
        fragments.add(RemindFragment.newInstance(1))
        fragments.add(RemindFragment.newInstance(2))
        val titles = ArrayList<String>()
        for (s in ToastUtils.getStringArray(R.array.notify_types)) {
            titles.add(s)
        }
        // Both calls remove the ripple shown when a tab is pressed.
        viewBinding.tabLayout.setTabRippleColorResource(android.R.color.transparent)
        viewBinding.tabLayout.tabRippleColor= null
        // resetData(titles) supplies the tab data. titles must hold at least as many entries as
        // there are fragments, because createFragment picks from the prebuilt list by position and
        // ignores tabData.
        viewBinding.tabLayout.bindViewPager(
            viewBinding.viewPager,
            provider = object : TabPageProvider<String> {
                override fun onTabPositionChanged(tab: TabLayout.Tab, position: Int) {
                    tab.text = "${titles[position]}"
                }

                override fun createFragment(tabData: String, position: Int): Fragment = fragments[position]
            }
        ).resetData(titles)
    }

}
