package com.velviria.almanac.util

import storage.KeyValueStore
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Tap counters kept on the device under a key: today's count (it starts again from 0 on a new
 * day) and the running total.
 */
object CountStore {

    private fun today(): String = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())

    /** Today's count, 0 when the last save was on another day. */
    @JvmStatic
    fun getTodayCount(key: String): Long =
        if (KeyValueStore.getString("${key}_day") == today()) KeyValueStore.getLong("${key}_today", 0L) else 0L

    @JvmStatic
    fun getTotalCount(key: String, default: Long = 0L): Long = KeyValueStore.getLong("${key}_total", default)

    @JvmStatic
    fun save(key: String, todayCount: Long, totalCount: Long) {
        KeyValueStore.putString("${key}_day", today())
        KeyValueStore.putLong("${key}_today", todayCount)
        KeyValueStore.putLong("${key}_total", totalCount)
    }
}
