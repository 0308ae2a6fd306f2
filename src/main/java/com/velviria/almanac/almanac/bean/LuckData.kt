/*
 * Today's luck picture as the server sends it: the picture's address.
 */
package com.velviria.almanac.almanac.bean

data class LuckData(
    val image_url: String?
)
