/*
 * Once the low-tier native view loads, passes activity.mAdViewLow to the activity's showNative.
 */
package com.velviria.almanac.main

import oms.mmc.gmad.ad.view.base.BaseAdView

internal class LowNativeAdListener(private val activity: HomeActivity) : BaseAdView.AdViewListener() {

    override fun onLoadAdView() {
        super.onLoadAdView()
        activity.showNative(activity.mAdViewLow)
    }

}
