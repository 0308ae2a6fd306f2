/*
 * Passes every channel event straight to Analytics.onEvent with the same id and label. There is no
 * id prefix and no on/off switch, so these calls are logged even while AnalyticsHelper is
 * disabled.
 */
package analytics

import android.content.Context

/** Stand-in for the channel statistics helper: events go to Analytics (the log). */
object ChannelHelper {
    @JvmStatic @JvmOverloads fun onEvent(context: Context?, eventId: String?, label: Any? = null) = Analytics.onEvent(context, eventId, label)
    @JvmStatic @JvmOverloads fun logEvent(context: Context?, eventId: String?, label: Any? = null) = Analytics.onEvent(context, eventId, label)
    @JvmStatic @JvmOverloads fun logEventWithLabel(context: Context?, eventId: String?, label: Any? = null) = Analytics.onEvent(context, eventId, label)
    @JvmStatic @JvmOverloads fun recordEvent(context: Context?, eventId: String?, label: Any? = null) = Analytics.onEvent(context, eventId, label)
    /**
     * Unlike the other names here, the value has no default, so Java callers get no two-argument
     * form.
     */
    @JvmStatic fun onEventWithValue(context: Context?, eventId: String?, value: Any?) = Analytics.onEvent(context, eventId, value)
    @JvmStatic @JvmOverloads fun sendEvent(context: Context?, eventId: String?, label: Any? = null) = Analytics.onEvent(context, eventId, label)
}
