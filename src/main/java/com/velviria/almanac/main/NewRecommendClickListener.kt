/*
 * When an ad this listener is attached to is clicked, it dismisses the activity's
 * newRecommendDialog if one is set.
 */
package com.velviria.almanac.main

import oms.mmc.gmad.ad.view.base.BaseAdInfo
import oms.mmc.gmad.ad.view.base.BaseAdView

internal class NewRecommendClickListener(private val activity: HomeActivity) : BaseAdView.AdViewListener() {
    override fun onAdClicked(baseinfo: BaseAdInfo) {
        activity.newRecommendDialog?.dismiss()
    }

}
