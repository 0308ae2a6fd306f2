/*
 * On a failure of the first attempt, calls activity.initOpenAd with true. A listener created with
 * isRetry true does nothing beyond the base handling.
 */
package com.velviria.almanac.main

import oms.mmc.gmad.ad.view.base.BaseAdInfo
import oms.mmc.gmad.ad.view.base.BaseAdView
import oms.mmc.gmad.utils.GMLog

internal class OpenAdViewListener(private val isRetry: Boolean, private val activity: HomeActivity) : BaseAdView.AdViewListener() {

    override fun onAdFailed(adInfo: BaseAdInfo, errorcode: Int, errMsg: String) {
        super.onAdFailed(adInfo, errorcode, errMsg)
        if (!isRetry) {
            GMLog.i("GM_AD_SDK","initOpenAd")
            activity.initOpenAd(true)
        }
    }
}
