package oms.mmc.gmad

import android.content.Context

/**
 * Stand-in for the maker's ad SDK manager: no ad network is reached and no ad is ever shown; it
 * keeps the settings the app starts it with.
 */
class AdManager private constructor() {
    private var appId: String = ""
    private var test: Boolean = false
    private var logOn: Boolean = false

    fun initAd(context: Context, appId: String, isTest: Boolean) {
        this.appId = appId
        this.test = isTest
    }

    fun setLogOn(logOn: Boolean) {
        this.logOn = logOn
    }

    companion object {
        @JvmStatic
        val instance: AdManager by lazy { AdManager() }
    }
}
