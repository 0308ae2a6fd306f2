/*
 * Supplies the tabs and pages for the wallpaper ViewPager2. Each tab gets a custom view holding
 * its title, and each page is the prebuilt fragment at the same position. Reselecting a tab sends
 * an analytics event.
 */
package com.velviria.almanac.widget.fragment

import androidx.fragment.app.Fragment

import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.expansion.TabPageProvider
import com.velviria.almanac.widget.databinding.AlcWidgetTabItemBinding

import analytics.Analytics

class TabBinder(private var tabFragments: MutableList<Fragment>,
                private var fragment: WallPaperFragment,
                private var tabTitles: List<String>)
    : TabPageProvider<String> {
    override fun onTabPositionChanged(tab: TabLayout.Tab, position: Int) {
        // The view is inflated with the tab bar as parent but not attached. Setting it as
        // customView puts it in the tab.
        val inflater = AlcWidgetTabItemBinding.inflate(fragment.layoutInflater, fragment.viewBinding.vTabBar, false)
        inflater.tvTab.setText(tabTitles[position])
        tab.customView = inflater.root
    }

    override fun createFragment(tabData: String, position: Int): Fragment {
        // Pages are taken by position, so tabFragments must line up with tabTitles.
        return tabFragments[position]
    }

    override fun onTabSelectedChanged(tab: TabLayout.Tab, reSelected: Boolean) {
        super.onTabSelectedChanged(tab, reSelected)
        //埋点
        if (reSelected) {
            /** ID：V219_widgetMain_wallpaper_tab_click
             * 事件参数：（String）壁纸类型id（下标从1开始）
             * **/
            Analytics.trackEvent(fragment.activity, "V219_widgetMain_wallpaper_tab_click", (tab.position + 1).toString())
        }
    }
}
