package analytics

/** Stand-in for the statistics service's settings: the app tag and debug switch are only kept. */
object AnalyticsConfig {
    @JvmStatic
    var appTag: String? = null

    @JvmStatic
    var debug: Boolean = false
}
