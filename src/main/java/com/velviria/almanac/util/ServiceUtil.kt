package com.velviria.almanac.util

import android.app.ActivityManager
import android.content.Context

object ServiceUtil {

    /**
     * True when a service of this class name is running in this app's processes.
     */
    @JvmStatic
    fun isServiceRunning(className: String, context: Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return false
        @Suppress("DEPRECATION")
        val services = manager.getRunningServices(Int.MAX_VALUE) ?: return false
        return services.any { it.service.className == className }
    }
}
