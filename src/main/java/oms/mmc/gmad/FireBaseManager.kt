package oms.mmc.gmad

import android.app.Application

/**
 * Stand-in for the ad SDK's Firebase set-up: Firebase is not reached here; it only records that
 * the app started it.
 */
class FireBaseManager private constructor() {
    var isInitialized: Boolean = false
        private set

    fun init(application: Application) {
        isInitialized = true
    }

    companion object {
        @JvmStatic
        val instance: FireBaseManager by lazy { FireBaseManager() }
    }
}
