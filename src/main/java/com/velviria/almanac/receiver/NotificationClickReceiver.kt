/*
 * Counts clicks on two push TYPE values with Analytics, then launches the Intent wrapped in the
 * realIntent extra.
 */
package com.velviria.almanac.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import analytics.Analytics

class NotificationClickReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {

        //针对部分推送进行统计
        if (intent?.getStringExtra("TYPE") == "cangbaoge") {
            Analytics.onEvent(context, "V590_push_cbg_click")
        } else if (intent?.getStringExtra("TYPE") == "dalroza") {
            Analytics.onEvent(context, "V590_push_dade_click")
        }

        val realIntent = intent?.getParcelableExtra<Intent>("realIntent")
        // NEW_TASK is needed because startActivity is called with a receiver's Context rather than
        // an Activity.
        realIntent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context?.startActivity(realIntent)
    }
}
