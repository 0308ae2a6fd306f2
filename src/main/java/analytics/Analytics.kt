/*
 * Writes each analytics event as one debug log line under the tag Analytics. Every public name is
 * a one-line call to onEvent, which ignores the context and prints either the id alone or the id
 * and label. With @JvmStatic and @JvmOverloads, Java callers can use each name as a static method,
 * with or without the last argument.
 */
package analytics

import android.content.Context
import android.util.Log

/**
 * Stand-in for the event statistics service: the app's events are written to the log and sent
 * nowhere. All names are the same call with an optional label or value.
 */
object Analytics {
    private const val TAG = "Analytics"

    @JvmStatic
    @JvmOverloads
    fun onEvent(context: Context?, eventId: String?, label: Any? = null) {
        // A null label logs just the id, so onEvent(ctx, "open") logs open and a label of 3 logs
        // open: 3; a null id is printed as the text null.
        Log.d(TAG, if (label == null) "$eventId" else "$eventId: $label")
    }

    @JvmStatic
    @JvmOverloads
    fun onEventWithLabel(context: Context?, eventId: String?, label: Any? = null) = onEvent(context, eventId, label)

    @JvmStatic
    @JvmOverloads
    fun onEventWithValue(context: Context?, eventId: String?, value: Any? = null) = onEvent(context, eventId, value)

    @JvmStatic
    @JvmOverloads
    fun logEvent(context: Context?, eventId: String?, label: Any? = null) = onEvent(context, eventId, label)

    @JvmStatic
    @JvmOverloads
    fun logEventWithLabel(context: Context?, eventId: String?, label: Any? = null) = onEvent(context, eventId, label)

    @JvmStatic
    @JvmOverloads
    fun logEventWithParam(context: Context?, eventId: String?, param: Any? = null) = onEvent(context, eventId, param)

    @JvmStatic
    @JvmOverloads
    fun trackEvent(context: Context?, eventId: String?, label: Any? = null) = onEvent(context, eventId, label)

    @JvmStatic
    @JvmOverloads
    fun trackEventWithValue(context: Context?, eventId: String?, value: Any? = null) = onEvent(context, eventId, value)

    @JvmStatic
    @JvmOverloads
    fun track(context: Context?, eventId: String?, label: Any? = null) = onEvent(context, eventId, label)

    @JvmStatic
    @JvmOverloads
    fun trackClick(context: Context?, eventId: String?, label: Any? = null) = onEvent(context, eventId, label)

    /**
     * A page view uses the same line format, so a page id in the log reads exactly like an event
     * id.
     */
    @JvmStatic
    @JvmOverloads
    fun onPageView(context: Context?, pageId: String?, label: Any? = null) = onEvent(context, pageId, label)

    /** The app was opened from one of its notifications. */
    @JvmStatic
    fun onNotifyOpen(context: Context?) = onEvent(context, "notify_open")
}
