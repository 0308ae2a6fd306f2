/*
 * Supplies the custom tab views, the page fragments and the tab-click analytics for the pager in
 * ShengXiaoXingZuoActivity. Each tab title is looked up by position in the activity's
 * tabViewModel.selvoVikTabs. Every page fragment receives the same constellation info held in zuo.
 */
package com.velviria.almanac.shengxiao.activity

import androidx.fragment.app.Fragment
import analytics.Analytics
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.base.bean.ShengXiaoYunShi
import com.velviria.almanac.expansion.TabPageProvider
import com.velviria.almanac.shengxiao.databinding.ShengxiaoSelvovikTabItemBinding
import com.velviria.almanac.shengxiao.fragment.XingZuoTabFm
import com.velviria.almanac.shengxiao.vm.SelvoVikTabVm
import com.velviria.almanac.util.res.ResourceUtils

class SelvoVikTabConfigurator(
    private val zuo: ShengXiaoYunShi.XingZuo?,
    private val activity: ShengXiaoXingZuoActivity
) :
    TabPageProvider<SelvoVikTabVm.SelvoVikTabData> {
    override fun onTabPositionChanged(tab: TabLayout.Tab, position: Int) {
        // A new binding is inflated for each tab and set as its custom view. Making the activity
        // its lifecycle owner ties the binding to the activity's lifecycle.
        val binding = ShengxiaoSelvovikTabItemBinding.inflate(activity.layoutInflater)
        binding.lifecycleOwner = activity
        binding.tabText =
            ResourceUtils.getString(activity.tabViewModel.selvoVikTabs[position].tabText)
        tab.customView = binding.root
    }

    override fun createFragment(data: SelvoVikTabVm.SelvoVikTabData, position: Int): Fragment {
        // zuo may be null and is passed on unchanged, so every page built by one configurator gets
        // the same value.
        return XingZuoTabFm.newInstance(data.type, zuo)
    }

    override fun onTabSelectedChanged(tab: TabLayout.Tab, selected: Boolean) {
        if (selected) {
            // The labels run in reverse of the position: tab 0 logs "2", tab 1 logs "1" and tab 2
            // logs "0". Any other position logs nothing, and deselection is ignored.
            when (tab.position) {
                0 -> {
                    Analytics.onEvent(
                        activity,
                        "V215_zodiac_constellation_tab_click",
                        "2"
                    )
                }
                1 -> {
                    Analytics.onEvent(
                        activity,
                        "V215_zodiac_constellation_tab_click",
                        "1"
                    )
                }
                2 -> {
                    Analytics.onEvent(
                        activity,
                        "V215_zodiac_constellation_tab_click",
                        "0"
                    )
                }
            }
        }
    }

}
