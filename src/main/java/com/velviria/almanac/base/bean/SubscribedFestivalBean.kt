/*
 * Holds one subscribed festival entry, built either empty or from a NewFeast, whose day string of
 * epoch seconds drives the derived timestamp and Calendar. The NewFeast constructor fills day, the
 * day gap from now, map_id and type.
 */
package com.velviria.almanac.base.bean

import java.util.Calendar

import calendar.CalendarUtils

class SubscribedFestivalBean {
    var festival: String? = null
    var day: String? = null
    var diff: String? = null
    var map_id: String? = null
    var type: String? = null

    val created_at: String? = null
    val device: String? = null
    val id: String? = null
    val updated_at: String? = null
    val user_center_id: String? = null

    val calendar: Calendar
        get() {
            val calendar = Calendar.getInstance()
            // Each read builds a new Calendar, and a null day yields the epoch.
            calendar.timeInMillis = timestamp
            return calendar
        }

    // day holds seconds; converted to milliseconds
    val timestamp: Long
        get() = if (day == null) {
            0
        } else (day!!.toLong() * 1000)


    fun mapIdIsError(): Boolean {
        // A null, empty or "0" map_id counts as an error.
        return map_id.isNullOrEmpty() || map_id == "0"
    }

    constructor()

    constructor(fest: NewFeast) {
        festival = fest.name
        day = (fest.calendar.timeInMillis / 1000).toString()
        diff = CalendarUtils.daysBetween(Calendar.getInstance(), fest.calendar).toString()
        map_id = fest.id.toString()
        type = fest.getType().toString()
    }


}
