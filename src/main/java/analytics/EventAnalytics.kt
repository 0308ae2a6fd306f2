package analytics

/** Stand-in for event statistics without a context: events go to Analytics (the log). */
object EventAnalytics {
    @JvmStatic
    fun logEvent(eventId: String?, label: String?) = Analytics.onEvent(null, eventId, label)

    @JvmStatic
    fun logEventWithValue(eventId: String?, key: String?, value: String?) = Analytics.onEvent(null, eventId, "$key=$value")
}
