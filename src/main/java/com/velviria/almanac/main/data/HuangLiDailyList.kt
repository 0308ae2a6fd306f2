package com.velviria.almanac.main.data

import java.io.Serializable

/**
 * The daily huangli pictures; the reminder screen shows the last one's img.
 */
data class HuangLiDailyList(
    val data: List<Item?>? = null
) : Serializable {

    data class Item(
        val id: String? = null,
        val img: String? = null
    ) : Serializable
}
