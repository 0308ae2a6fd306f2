package com.velviria.almanac.base.bean

/**
 * What a fortune notification shows: the score (-1 for the week), the tag and the comment.
 */
data class YunShiNotify(
    val score: Int,
    val tag: String,
    val comment: String,
)
