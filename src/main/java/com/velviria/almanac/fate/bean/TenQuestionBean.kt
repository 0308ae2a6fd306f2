package com.velviria.almanac.fate.bean

/**
 * The ten-questions reply of the fate tab: the answer of the day.
 */
data class TenQuestionBean(
    val data: TenQuestionData? = null,
)
