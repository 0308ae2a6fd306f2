/*
 * Supplies the tab views, the tab-click analytics and the page fragments for the character page's
 * tab layout. Each tab's custom view takes its label by position from the activity's selvoVikTabs,
 * so that list must be filled before the tabs are built. Each page fragment is built from its
 * tab's type plus the payload handed to this object.
 */
package com.velviria.almanac.shengxiao.activity

import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.base.bean.ShengXiaoYunShi
import com.velviria.almanac.expansion.TabPageProvider
import com.velviria.almanac.shengxiao.databinding.ShengxiaoSelvovikTabItemBinding
import com.velviria.almanac.shengxiao.fragment.SelvoVikTabFm
import com.velviria.almanac.shengxiao.vm.SelvoVikTabVm
import com.velviria.almanac.util.res.ResourceUtils
import analytics.Analytics

/**
 * The activity creates one instance per data emission, so ge is the payload that was current when
 * the tabs were set up.
 */
class TabConfigurator(
    private val ge: ShengXiaoYunShi.SelvoVik?,
    val activity: ShengXiaoSelvoVikActivity
) : TabPageProvider<SelvoVikTabVm.SelvoVikTabData> {

    override fun onTabPositionChanged(tab: TabLayout.Tab, position: Int) {
        tab.customView = ShengxiaoSelvovikTabItemBinding.inflate(activity.layoutInflater).apply {
            // The activity becomes the lifecycle owner of the tab item's bound data.
            this.lifecycleOwner = activity
            // position must be a valid index into selvoVikTabs.
            this.tabText = ResourceUtils.getString(activity.tabViewModel.selvoVikTabs[position].tabText)
        }.root
    }

    override fun onTabSelectedChanged(tab: TabLayout.Tab, isSelected: Boolean) {
        // Deselection events are ignored, so only selections are logged.
        if(!isSelected) {
            return
        }
        // Labels run in reverse of position: position 0 logs "2" and position 2 logs "0".
        // Positions beyond 2 log nothing.
        when(tab.position) {
            0 -> Analytics.onEvent(activity, "V215_zodiac_character_tab_click", "2")
            1 -> Analytics.onEvent(activity, "V215_zodiac_character_tab_click", "1")
            2 -> Analytics.onEvent(activity, "V215_zodiac_character_tab_click", "0")
        }
    }

    override fun createFragment(tab: SelvoVikTabVm.SelvoVikTabData, position: Int): Fragment {
        // Every fragment gets the same ge, which may be null. tab.type, not position, picks
        // the tab's content.
        return SelvoVikTabFm.newInstance(tab.type, ge)
    }
}
