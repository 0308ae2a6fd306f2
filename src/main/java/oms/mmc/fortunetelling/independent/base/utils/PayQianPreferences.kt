package oms.mmc.fortunetelling.independent.base.utils

/** Whether a paid qian (fortune-stick) reading was bought on this device. */
class PayQianPreferences private constructor() : SpHelper() {
    companion object {
        private val instance = PayQianPreferences()

        @JvmStatic
        fun getSharedInstance(): PayQianPreferences = instance
    }

    fun isAnyQianPaid(): Boolean = getBoolean("any_qian_paid", false)
}
