package com.velviria.almanac.main.splash.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * Stand-in for the splash-ad prefetch service (started by AppStartupHelper.runStartupChecks): the
 * ad network is not rebuilt here, so there is no splash ad to prefetch and the service stops at
 * once.
 */
class SplashADService : Service() {

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        stopSelf(startId)
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
