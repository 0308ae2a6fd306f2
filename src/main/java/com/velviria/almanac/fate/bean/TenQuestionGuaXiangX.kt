package com.velviria.almanac.fate.bean

/**
 * One gua of the answer: its name and signs.
 */
data class TenQuestionGuaXiangX(
    val name: String? = null,
    val sign: List<String?>? = null,
)
