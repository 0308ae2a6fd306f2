package com.velviria.almanac.main

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.alibaba.android.arouter.facade.annotation.Route
import com.velviria.almanac.base.util.AdType
import com.velviria.almanac.main.dialog.NewHomeRecommendDialog
import com.velviria.almanac.util.AlmanacRemoteConfig
import garrinix.AppStartupHelper
import oms.mmc.gmad.ad.view.base.BaseAdView
import oms.mmc.gmad.ad.view.card.NativeAdView
import oms.mmc.gmad.ad.view.fullscreen.FullScreenAdView

/**
 * The main screen (route /home/act/main): the home shell plus its ads. On a fresh start it runs the
 * post-launch checks (notification-open statistics, widgets, splash-ad prefetch, holidays, clock);
 * with "ads" set (after the splash or a guide) it starts the open ad. It loads the mid native ad
 * (falling back to the low one) into the slot above the bottom bar, and the recommendation
 * pop-up's ad.
 */
@Route(path = "/home/act/main")
class HomeActivity : HomeCopyActivity() {

    var mAdViewMid: NativeAdView? = null
    var mAdViewLow: NativeAdView? = null
    var newRecommendDialog: NewHomeRecommendDialog? = null

    /** Set when the first open ad fails, so the AdMob open ad is used. */
    var isAdmobAd: Boolean = false

    private var openAdView: FullScreenAdView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            AppStartupHelper.runStartupChecks(this)
            if (intent.getBooleanExtra("ads", false)) initOpenAd(false)
        }
        initNativeAd()
        initRecommendAd()
    }

    fun initOpenAd(retry: Boolean) {
        openAdView = FullScreenAdView(this).apply {
            setUpSettings(AlmanacRemoteConfig.getNativeAdId(AdType.GOOGLEID_HIGH, "ca-app-pub-0000000000000000/0000000000"))
            setIsAutoShow(true)
            addOnAdViewListener(OpenAdViewListener(retry, this@HomeActivity))
            start()
        }
    }

    private fun initNativeAd() {
        mAdViewMid = NativeAdView(this).apply {
            addOnAdViewListener(MidNativeAdListener(this@HomeActivity))
            setUpSettings(AlmanacRemoteConfig.getNativeAdId(AdType.GOOGLEID_MID, "ca-app-pub-0000000000000000/0000000000"))
            start()
        }
    }

    private fun initRecommendAd() {
        val dialog = NewHomeRecommendDialog(this)
        dialog.setOnDismissListener(NewRecommendDismissListener())
        newRecommendDialog = dialog
        NativeAdView(this).apply {
            addOnAdViewListener(NewRecommendClickListener(this@HomeActivity))
            addOnAdViewListener(object : BaseAdView.AdViewListener() {
                override fun onLoadAdView() {
                    super.onLoadAdView()
                    if (!isFinishing) newRecommendDialog?.showContent(this@apply)
                }
            })
            setUpSettings(AlmanacRemoteConfig.getNativeAdId(AdType.GOOGLEID_HIGH, "ca-app-pub-0000000000000000/0000000000"))
            start()
        }
    }

    /** Shows a loaded native ad in the slot above the bottom bar, in place of the one there. */
    fun showNative(view: View?) {
        if (view == null || isFinishing) return
        (view.parent as? ViewGroup)?.removeView(view)
        binding.homeAdContainer.removeAllViews()
        binding.homeAdContainer.addView(view)
        binding.homeAdContainer.isVisible = true
    }

    override fun onDestroy() {
        newRecommendDialog?.dismiss()
        super.onDestroy()
    }
}
