/*
 * Holds one subscribed festival entry whose fields are all strings; day carries a Unix time in
 * seconds, which is exposed both as milliseconds and as a Calendar.
 */
package com.velviria.almanac.almanac.bean

import java.util.Calendar

class SubscribedFestivalBean {
    var created_at: String? = null
        private set
    var day: String? = null
    var device: String? = null
        private set
    var diff: String? = null
    var festival: String? = null
    var id: String? = null
        private set
    var map_id: String? = null
        private set
    var type: String? = null
    var updated_at: String? = null
        private set
    var user_center_id: String? = null
        private set
    val timestamp: Long
        get() {
            // A null day yields 0, and non-numeric text makes toLong throw; for example
            // "1700000000" becomes 1700000000000 ms.
            val mday = day ?: return 0
            return mday.toLong() * 1000
        }

    val calendar: Calendar
        get() {
            // Builds a fresh Calendar in the default time zone on every read.
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = timestamp
            return calendar
        }
}
