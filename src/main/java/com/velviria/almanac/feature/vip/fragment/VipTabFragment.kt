/*
 * Hosts the VIP tab and swaps its child page between the member content page and the sale page
 * whenever VIP status changes. Each update logs an analytics event and replaces the child
 * fragment, reusing an existing instance found by its class-name tag.
 */
package com.velviria.almanac.feature.vip.fragment

import com.velviria.almanac.expansion.formatMillis
import com.velviria.almanac.feature.databinding.VipFmMainTabBinding
import com.velviria.almanac.fragment.BaseBindingFragment
import hometab.HomeTabState
import kotlin.jvm.kotlin
import app.vip.VipManager
import analytics.Analytics

class VipTabFragment : BaseBindingFragment<VipFmMainTabBinding>() {

    override fun initViews() {
        VipManager.vipServiceLive.observe(this) {
            updateVipPage()
        }
        HomeTabState.setVipTabShown(true)
        updateVipPage()
    }

    private fun updateVipPage() {
        val isVip = VipManager.isVip
        val vipTag: String? = VipManager.vipServiceLive.value?.let {
            // expiredAt is multiplied by 1000, treating it as seconds and giving milliseconds for
            // formatting.
            formatMillis(it.expiredAt * 1000)
        }
        "VipTabFragment: vip -> ${isVip}: $vipTag"
        val fragment = if (VipManager.isVip) {
            Analytics.onEvent(context, "V213_home_vip_tab_click", "主页会员tab_点击")
            // The tag matches the one used in replace below, so an existing instance is reused
            // instead of recreated.
            childFragmentManager.findFragmentByTag(VipContentFragment::class.simpleName) ?: VipContentFragment()
        } else {
            Analytics.onEvent(context, "V213_home_vip_buy_tab_click", "主页会员付费tab_点击")
            childFragmentManager.findFragmentByTag(VipSaleFragment::class.simpleName) ?: VipSaleFragment()
        }
        // Commits synchronously and does not throw if state was already saved.
        childFragmentManager.beginTransaction()
            .replace(viewBinding.frameLayout.id, fragment, fragment.javaClass.kotlin.simpleName)
            .commitNowAllowingStateLoss()
    }
}
