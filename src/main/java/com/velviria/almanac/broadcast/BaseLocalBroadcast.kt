/*
 * Receiver that forwards each non-null intent, with its action, to one callback; a missing action
 * is passed as an empty string.
 */
package com.velviria.almanac.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * description: 把 action 与 Intent 交给回调的广播接收器
 *
 * @param receiveCallback 广播回调
 */
class BaseLocalBroadcast(private val receiveCallback: ((String, Intent) -> Unit) = { _, _ -> }) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {

        intent?.let {

            receiveCallback(intent.action ?: "", intent)
        }
    }

}
