/*
 * Whatever broadcast arrives, starts RemindService when NotificationHelper reports any
 * notification enabled; the intent's action is not checked.
 */
package com.velviria.almanac.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.velviria.almanac.service.RemindService
import com.velviria.almanac.util.NotificationHelper

class BootReceiver(): BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (NotificationHelper.hasAnyNotifyEnabled()){
            RemindService.startRemind(context)
        }
    }
}
