package mmc.fortunetelling.pray.qifutai.util

/** How claiming the daily offering gift ended. */
interface GiftCallback {
    fun onSuccess()
    fun onCancel()
    fun onFailure()
}
