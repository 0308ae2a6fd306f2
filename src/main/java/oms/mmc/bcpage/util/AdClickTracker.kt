/*
 * Builds click listeners for ad blocks. An interceptor may consume a click first; otherwise
 * analytics are reported under the given event id and the clicked model is passed to the callback.
 */
package oms.mmc.bcpage.util

import android.app.Activity
import android.text.TextUtils

import listener.AdItemClickListener

import analytics.EventAnalytics

import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdClickModel
import oms.mmc.repository.dto.model.AdContentModel

object AdClickTracker {
    private fun reportClick(eventId: String, item: AdClickModel) {
        if (TextUtils.isEmpty(eventId)) {
            return
        }

        item.trackPoint?.let { reportEvent(it, eventId) }
    }

    private fun reportEvent(trackPoint: String, eventId: String) {
        if (trackPoint.isNotEmpty()) {
            EventAnalytics.logEvent(eventId, trackPoint)
            // Each click is logged twice: once with the raw track point, and once with a null
            // middle argument and an underscore prefix, so "banner" is sent as "_banner".
            EventAnalytics.logEventWithValue(eventId, null, "_$trackPoint")
        }
    }

    @JvmStatic
    fun createClickListener(activity: Activity?, eventId: String, onInterceptClick: ((item: AdBlockModel, pos: Int, item1: AdContentModel?) -> Boolean)?,
                            clickCallback: ((Activity?, AdClickModel?) -> Unit)?): AdItemClickListener {
        return AdItemClickListener { item, pos, item1 -> handleBlockClick(onInterceptClick, activity, eventId, clickCallback, item, pos, item1) }
    }

    private fun handleBlockClick(onInterceptClick: ((item: AdBlockModel, pos: Int, item1: AdContentModel?) -> Boolean)?, activity: Activity?, eventId: String,
                                 clickCallback: ((Activity?, AdClickModel?) -> Unit)?, block: AdBlockModel, pos: Int, item1: AdContentModel?) {
        // A true result from the interceptor consumes the click and skips both reporting and
        // clickCallback; a null or false result lets the click through.
        if (onInterceptClick?.invoke(block, pos, item1) == true) return
        // -1 表示点击的是区块本身
        when (pos) {
            -1 -> dispatchClick(activity, eventId, block, clickCallback)
            else -> dispatchClick(activity, eventId, item1, clickCallback)
        }
    }


    private fun dispatchClick(activity: Activity?, eventId: String, item: AdClickModel?, clickCallback: ((Activity?, AdClickModel?) -> Unit)?) {
        if (!TextUtils.isEmpty(eventId) && null != item) {
            reportClick(eventId, item)
        }
        // The callback runs even when reporting was skipped for an empty eventId or a null item,
        // so it can receive null.
        clickCallback?.invoke(activity, item)
    }
}
