/*
 * Ad callback whose only action is on load failure: it logs the message, and on a first attempt
 * marks the activity with isAdmobAd.
 */
package com.velviria.almanac.main

import android.view.View
import oms.mmc.gmad.ad.view.base.BaseAdInfo
import oms.mmc.gmad.utils.GMLog

internal class OpenAdListener(private val isRetry: Boolean, private val activity: HomeActivity) :
    BaseAdInfo.AdCallbackListener {
    override fun onLoadSuccess(adInfo: BaseAdInfo) {

    }

    override fun onLoadAdView(adInfo: BaseAdInfo, adView: View) {

    }

    override fun onAdFinish(adInfo: BaseAdInfo, finishAd: Boolean) {
    }

    override fun onClickClose(adInfo: BaseAdInfo) {

    }

    override fun onAdShow(adInfo: BaseAdInfo) {

    }

    override fun onAdClick(adInfo: BaseAdInfo) {

    }

    override fun onAdLoadFailed(
        adInfo: BaseAdInfo,
        errorCode: Int,
        supErrorCode: Int,
        errMsg: String
    ) {
        GMLog.i("GM_AD_SDK", "initOpenAd：errMsg$errMsg")
        // A failure with isRetry true only logs; the flag is not set.
        if (!isRetry) {
            activity.isAdmobAd = true
        }
    }


}
