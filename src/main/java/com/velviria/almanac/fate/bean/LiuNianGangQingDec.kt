package com.velviria.almanac.fate.bean

/**
 * A feelings entry for couples; dec is a list of texts or an object of ten-god readings.
 */
data class LiuNianGangQingDec(
    val title: String = "",
    val dec: Any? = null,
)
