package oms.mmc.gmad.video

import android.app.Activity
import android.content.Context

/**
 * Stand-in for the ad SDK's rewarded interstitial video: no ad network is reached, so showing
 * the ad fails to load at once (the load-fail callback runs) and no reward is ever earned.
 */
class GoogleInterstitialVideoLifeCallback(private val context: Context, private val adUnitId: String) {
    private var debug = false
    private var rewardCallback: ((Any?) -> Unit)? = null
    private var loadFailCallback: ((String) -> Unit)? = null
    private var activity: Activity? = null

    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    fun setGetRewardCallback(callback: (Any?) -> Unit) {
        rewardCallback = callback
    }

    fun setLoadFailCallback(callback: (String) -> Unit) {
        loadFailCallback = callback
    }

    fun bindActivity(activity: Activity) {
        this.activity = activity
    }

    fun showRewardAd() {
        loadFailCallback?.invoke("no ad network for $adUnitId")
    }
}
