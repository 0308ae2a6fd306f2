package com.velviria.almanac.util

import com.velviria.almanac.util.res.GsonUtils
import storage.KeyValueStore

/**
 * The last offering at the Buddha (qifutai), as the qifutai module records it: when (updateTime,
 * in seconds), to which god, and the offering streak. Reminders and the huangli page read it.
 */
object NotifyCache {
    private const val KEY = "buddha_last_offer"

    class LastOffer {
        var updateTime: Long = 0L
        var godType: String? = null
        var godName: String? = null
        var godImgUrl: String? = null
        var continueDay: Int = 0
        var allOfferDay: Int = 0
    }

    /** Null until an offering has been recorded. */
    var lastOffer: LastOffer?
        @JvmName("readLastOffer") get() = KeyValueStore.getString(KEY)?.let {
            try {
                GsonUtils.fromJson(it, LastOffer::class.java)
            } catch (e: RuntimeException) {
                null
            }
        }
        @JvmName("saveLastOffer") set(value) {
            KeyValueStore.putString(KEY, value?.let { GsonUtils.toJson(it) })
        }

    @JvmStatic
    fun getLastOffer(): LastOffer? = lastOffer

    @JvmStatic
    fun getLastOfferBean(): LastOffer? = lastOffer

    @JvmStatic
    fun getBuddhaLastOffer(): LastOffer? = lastOffer
}
