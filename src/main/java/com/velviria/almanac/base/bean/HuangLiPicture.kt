package com.velviria.almanac.base.bean

/**
 * A picture for the huangli card from the picture service: map_id names the festival or solar
 * term it belongs to ("330".."353" are the 24 terms), time (seconds) the day it is for when it
 * belongs to none, and img its address.
 */
data class HuangLiPicture(
    val map_id: String? = null,
    val time: String? = null,
    val img: String? = null
)
