/*
 * Firebase messaging service that logs each incoming message, including its sender, any
 * notification body and the data map. It reports a push receipt to analytics only for data
 * messages that carry both a non-empty action and a non-empty actionContent.
 */
package com.velviria.almanac.base.push

import android.text.TextUtils

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import analytics.AnalyticsHelper
import logger.PushLogger

//处理自定义消息：
class AlcFirebaseMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        PushLogger.debug("FireBaseToken", "From: " + remoteMessage.from)
        remoteMessage.notification?.let { PushLogger.debug("FireBaseToken", "Notification Message Body: " + it.body) }
        PushLogger.debug("FireBaseToken", "Notification Message Body: " + remoteMessage.data)
        
        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            val data = remoteMessage.data
            val action = data["action"]
            if (TextUtils.isEmpty(action)) {
                return
            }
            PushLogger.debug("FireBaseToken", "action: $action")
            val actionContent = data["actionContent"]
            if (TextUtils.isEmpty(actionContent)) {
                return
            }
            PushLogger.debug("FireBaseToken", "actionContent:$actionContent")
            AnalyticsHelper.onPushReceived(this)
        }
    }
    
    override fun onNewToken(token: String) {
        StringBuilder().append("Refreshed token: ").append(token)
    }
}
