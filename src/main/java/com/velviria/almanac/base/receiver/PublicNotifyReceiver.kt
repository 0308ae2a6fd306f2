package com.velviria.almanac.base.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.velviria.almanac.service.RemindService

/**
 * Registered by RemindService for the minute tick and clock/date changes: each one runs the
 * service's reminder checks again, so a reminder whose time has come is posted.
 */
class PublicNotifyReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            Intent.ACTION_TIME_TICK, Intent.ACTION_TIME_CHANGED, Intent.ACTION_DATE_CHANGED ->
                RemindService.startRemind(context)
        }
    }
}
