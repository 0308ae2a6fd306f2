/*
 * Base list fragment that declares the same ad fields but never creates an ad view. It only
 * destroys one in onDestroy, and only if a subclass has assigned it.
 */
package oms.mmc.fortunetelling.independent.base.ui.fragment

import android.view.View

import oms.mmc.fastlist.base.BaseFastListFragment
import oms.mmc.gmad.ad.view.fullscreen.FullScreenAdView

abstract class BaseFastListAdViewFragment : BaseFastListFragment() {

    protected var adCloseCallBack: (() -> Unit)? = null
    protected var canShowAd: Boolean = false
    protected var fullScreenAdView: FullScreenAdView? = null


    override fun initView(view: View) {
        super.initView(view)
    }


    override fun onDestroy() {
        super.onDestroy()
        fullScreenAdView?.destroy()
    }
}
