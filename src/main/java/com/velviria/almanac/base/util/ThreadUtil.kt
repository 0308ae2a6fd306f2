package com.velviria.almanac.base.util

import android.app.Activity
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

/** A scheduler for timed background work, and a hop back to an activity's UI thread. */
class ThreadUtil private constructor() {
    val scheduledExecutor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    companion object {
        private val instance = ThreadUtil()

        @JvmStatic
        fun getInstance(): ThreadUtil = instance

        /** Runs block on activity's UI thread; nothing runs once the activity is gone or finishing. */
        @JvmStatic
        fun runOnUiThread(activity: Activity?, block: () -> Unit) {
            if (activity == null || activity.isFinishing) return
            activity.runOnUiThread(block)
        }
    }
}
