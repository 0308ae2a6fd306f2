/*
 * Base page fragment that builds a full-screen ad view during initView, but only when the
 * subclass's isInitFullScreenAd returns true. It gives the view two placement ids, sets it to
 * load-only mode and starts it. Its listener sets canShowAd to true on load success and back to
 * false on failure, still-loading or close. On close it also runs adCloseCallBack and starts
 * loading again. Subclasses read canShowAd and set adCloseCallBack, and onDestroy destroys the ad
 * view.
 */
package oms.mmc.fortunetelling.independent.base.ui.fragment

import android.view.View

import oms.mmc.bcpage.base.BaseBCPageFragment
import oms.mmc.gmad.ad.view.base.BaseAdView
import oms.mmc.gmad.ad.view.fullscreen.FullScreenAdView

abstract class BaseBCPageAdViewFragment : BaseBCPageFragment() {

    protected var adCloseCallBack: (() -> Unit)? = null
    protected var canShowAd: Boolean = false
    protected var fullScreenAdView: FullScreenAdView? = null

    abstract fun isInitFullScreenAd(): Boolean

    override fun initView(view: View) {
        super.initView(view)
        if (isInitFullScreenAd()) {
            initAd()
        }
    }

    private fun initAd() {
        // With no context attached, no ad view is built, so fullScreenAdView stays null and
        // canShowAd stays false.
        context?.let {
            fullScreenAdView = FullScreenAdView(it)
            fullScreenAdView?.setUpSettings(
                "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",//谷歌广告
                "FACEBOOK_PLACEMENT_ID"//fb广告全屏
            )
            fullScreenAdView?.setIsJustLoadAd(true)
            fullScreenAdView?.start()
            fullScreenAdView?.addOnAdViewListener(
                object : BaseAdView.AdViewListener() {
                    override fun onAdFailed(errorCode: Int) {
                        super.onAdFailed(errorCode)
                        canShowAd = false
                    }

                    override fun onCloseAd() {
                        super.onCloseAd()
                        adCloseCallBack?.invoke()
                        canShowAd = false
                        // Starting again after a close lets canShowAd become true on the next load
                        // success.
                        fullScreenAdView?.start()
                    }

                    override fun onFullScreenAdViewStillLoading() {
                        super.onFullScreenAdViewStillLoading()
                        canShowAd = false
                    }

                    override fun onLoadSuccess() {
                        super.onLoadSuccess()
                        canShowAd = true
                    }
                }
            )
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        fullScreenAdView?.destroy()
    }
}
