/*
 * Listens to the activity's mid-tier native ad. On a load it shows that view; on one failure code
 * it builds and starts a low-tier native view.
 */
package com.velviria.almanac.main

import com.velviria.almanac.base.util.AdType
import com.velviria.almanac.util.AlmanacRemoteConfig
import oms.mmc.gmad.ad.view.base.BaseAdInfo
import oms.mmc.gmad.ad.view.base.BaseAdView
import oms.mmc.gmad.ad.view.card.NativeAdView
import oms.mmc.gmad.utils.GMLog

internal class MidNativeAdListener(private val activity: HomeActivity) : BaseAdView.AdViewListener() {
    override fun onAdFailed(adInfo: BaseAdInfo, errorcode: Int, errMsg: String) {
        super.onAdFailed(adInfo, errorcode, errMsg)
        // Only failure code 3 leads to the low-tier view; any other code runs just the base
        // handling.
        if (errorcode == 3) {
            activity.mAdViewLow = NativeAdView(activity)
            activity.mAdViewLow?.run {
                addOnAdViewListener(LowNativeAdListener(activity))
                val type = AdType.GOOGLEID_LOW
                GMLog.i("GM_AD_SDK", "GOOGLEID_LOW-native:$type")
                // The unit id comes from AlmanacRemoteConfig for type GOOGLEID_LOW, with the
                // literal string as the second argument. start() is called only after the listener
                // and settings are set.
                setUpSettings(AlmanacRemoteConfig.getNativeAdId(type, "ca-app-pub-0000000000000000/0000000000"))
                start()
            }
        }
    }

    /**
     * Displays activity.mAdViewMid once it has loaded.
     */
    override fun onLoadAdView() {
        super.onLoadAdView()
        activity.showNative(activity.mAdViewMid)
    }
}
