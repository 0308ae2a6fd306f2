/*
 * Forwards tracker events to Analytics.onEvent unchanged. getInstance returns the object itself,
 * so instance-style and static callers share one path.
 */
package analytics

/** Stand-in for the event tracker: events go to Analytics (the log). */
object EventTracker {
    @JvmStatic
    fun getInstance(): EventTracker = this

    fun onEvent(eventId: String?) = Analytics.onEvent(null, eventId)

    @JvmStatic
    @JvmOverloads
    fun onEvent(context: android.content.Context?, eventId: String?, label: Any? = null) = Analytics.onEvent(context, eventId, label)

    @JvmStatic
    @JvmOverloads
    fun trackEvent(context: android.content.Context?, eventId: String?, label: Any? = null) = Analytics.onEvent(context, eventId, label)

    @JvmStatic
    @JvmOverloads
    fun logEvent(context: android.content.Context?, eventId: String?, label: Any? = null) = Analytics.onEvent(context, eventId, label)
}
