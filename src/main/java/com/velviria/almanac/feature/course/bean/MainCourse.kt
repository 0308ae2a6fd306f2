/*
 * Serializable course entry with all-nullable string fields, where isVip turns the is_vip string
 * into a boolean.
 */
package com.velviria.almanac.feature.course.bean

import java.io.Serializable

/**
 * A null or any value other than "1" in is_vip counts as not VIP.
 */
data class MainCourse(
        val id: String? = null,
        val name: String? = null,
        val img: String? = null,
        val content: String? = null,
        val content_type: String? = null,
        val type: String? = null,
        val is_vip: String? = null,
        val flag: String? = null,
        val sort: String? = null
) : Serializable {

    // The server marks VIP-only courses with "1"
    fun isVip(): Boolean = is_vip == "1"
}
