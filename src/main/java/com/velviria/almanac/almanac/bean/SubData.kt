/*
 * Mirrors one subscription record from the server, with a numeric day, id and map_id.
 */
package com.velviria.almanac.almanac.bean

data class SubData(
    val created_at: String?,
    val day: Int,
    val device: String?,
    val festival: String?,
    val id: Int,
    val map_id: Int,
    val updated_at: String?,
    val user_center_id: String?
)
