package featureswitch

/**
 * The app's switch for the features still on trial; off unless turned on.
 */
object FeatureSwitch {
    @Volatile
    private var enabled = false

    val isEnabled: Boolean
        get() = enabled

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
}
