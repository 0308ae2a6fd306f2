package com.velviria.almanac.fate.bean

/**
 * The daily content reply: one entry per day, each with its time (seconds) and its text (the
 * saying of the day).
 */
data class DailyBean(
    val data: List<Item> = emptyList(),
) {
    data class Item(
        val time: Long = 0,
        val body: String? = null,
    )
}
